/*
 * Binds the activity_sugar_target layout. inflate builds the tree and bind looks up two TextViews,
 * four DoubleThumbSeekBar views and a TitleView, throwing on the first id it cannot find. Six of
 * these views are held twice. chSeekBar, kfhcqSeekBar, lcSeekBar and sqSeekBar are the same
 * objects as dtsCh, dtsKfhcq, dtsLc and dtsSq. restoreButton and saveButton are the same objects
 * as btnTargetRestore and btnTargetSave.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.DoubleThumbSeekBar;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivitySugarTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTargetRestore;

  @NonNull
  public final TextView btnTargetSave;

  @NonNull
  public final DoubleThumbSeekBar dtsCh;

  @NonNull
  public final DoubleThumbSeekBar dtsKfhcq;

  @NonNull
  public final DoubleThumbSeekBar dtsLc;

  @NonNull
  public final DoubleThumbSeekBar dtsSq;

  @NonNull
  public final TitleView titleView;

  /**
   * Same DoubleThumbSeekBar object as dtsCh, so listeners or values set through either field act
   * on one view.
   */
  @NonNull
  public final DoubleThumbSeekBar chSeekBar;

  /**
   * Same view as dtsKfhcq.
   */
  @NonNull
  public final DoubleThumbSeekBar kfhcqSeekBar;

  /**
   * Same view as dtsLc.
   */
  @NonNull
  public final DoubleThumbSeekBar lcSeekBar;

  /**
   * Same view as dtsSq.
   */
  @NonNull
  public final DoubleThumbSeekBar sqSeekBar;

  /**
   * Same TextView object as btnTargetRestore.
   */
  @NonNull
  public final TextView restoreButton;

  /**
   * Same TextView object as btnTargetSave.
   */
  @NonNull
  public final TextView saveButton;

  /**
   * Parameters are positional, with runs of DoubleThumbSeekBar and TextView arguments of the same
   * type, so an argument in the wrong place compiles but binds the wrong view.
   */
  private ActivitySugarTargetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnTargetRestore, @NonNull TextView btnTargetSave,
      @NonNull DoubleThumbSeekBar dtsCh, @NonNull DoubleThumbSeekBar dtsKfhcq,
      @NonNull DoubleThumbSeekBar dtsLc, @NonNull DoubleThumbSeekBar dtsSq,
      @NonNull TitleView titleView,
      @NonNull DoubleThumbSeekBar chSeekBar,
      @NonNull DoubleThumbSeekBar kfhcqSeekBar,
      @NonNull DoubleThumbSeekBar lcSeekBar,
      @NonNull DoubleThumbSeekBar sqSeekBar,
      @NonNull TextView restoreButton,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.btnTargetRestore = btnTargetRestore;
    this.btnTargetSave = btnTargetSave;
    this.dtsCh = dtsCh;
    this.dtsKfhcq = dtsKfhcq;
    this.dtsLc = dtsLc;
    this.dtsSq = dtsSq;
    this.titleView = titleView;
    this.chSeekBar = chSeekBar;
    this.kfhcqSeekBar = kfhcqSeekBar;
    this.lcSeekBar = lcSeekBar;
    this.sqSeekBar = sqSeekBar;
    this.restoreButton = restoreButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySugarTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySugarTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because it would then return the parent;
    // attaching is done below so that bind always gets the layout root.
    View root = inflater.inflate(R.layout.activity_sugar_target, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySugarTargetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in name order, from btn_target_restore to title_view, so the first absent
      // one in that order is the one reported.
      id = R.id.btn_target_restore;
      TextView btnTargetRestore = rootView.findViewById(id);
      if (btnTargetRestore == null) {
        break missingId;
      }

      id = R.id.btn_target_save;
      TextView btnTargetSave = rootView.findViewById(id);
      if (btnTargetSave == null) {
        break missingId;
      }

      id = R.id.dts_ch;
      // The result is cast to DoubleThumbSeekBar on assignment, so a view of another class under
      // dts_ch throws ClassCastException.
      DoubleThumbSeekBar dtsCh = rootView.findViewById(id);
      if (dtsCh == null) {
        break missingId;
      }

      id = R.id.dts_kfhcq;
      DoubleThumbSeekBar dtsKfhcq = rootView.findViewById(id);
      if (dtsKfhcq == null) {
        break missingId;
      }

      id = R.id.dts_lc;
      DoubleThumbSeekBar dtsLc = rootView.findViewById(id);
      if (dtsLc == null) {
        break missingId;
      }

      id = R.id.dts_sq;
      DoubleThumbSeekBar dtsSq = rootView.findViewById(id);
      if (dtsSq == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // After the root and the seven found views, the four seek bars and then the two buttons are
      // passed again to fill the second-reference fields.
      return new ActivitySugarTargetBinding((LinearLayout) rootView, btnTargetRestore,
          btnTargetSave, dtsCh, dtsKfhcq, dtsLc, dtsSq, titleView,
          dtsCh,
          dtsKfhcq,
          dtsLc,
          dtsSq,
          btnTargetRestore,
          btnTargetSave);
    }
    // Only the first id found missing is reported, as "package:id/entry", e.g.
    // "com.velnelor.tangmama:id/dts_ch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
