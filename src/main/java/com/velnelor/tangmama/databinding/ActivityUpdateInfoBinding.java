/*
 * Gives typed access to the activity_update_info layout: three EditTexts, five LinearLayouts, a
 * TitleView and a TextView under a LinearLayout root. Inflation follows the same path as the other
 * bindings. bind resolves ten ids in a fixed order and throws a NullPointerException on the first
 * one that does not resolve, so a returned holder has every field set. Showing, hiding or reading
 * the byz and yhy views is left to the caller; the holder only exposes them.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityUpdateInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from et_answer_byz_height. The two yhy edits below come from et_answer_yhy_height and
   * et_answer_yhy_weight.
   */
  @NonNull
  public final EditText byzHeightEdit;

  @NonNull
  public final EditText yhyHeightEdit;

  @NonNull
  public final EditText yhyWeightEdit;

  /**
   * The five layout fields come from the ll_answer_ ids. byzLayout is from ll_answer_byz and
   * yhyLayout from ll_answer_yhy; the height and weight ones are from the matching
   * ll_answer_*_height and ll_answer_*_weight ids.
   */
  @NonNull
  public final LinearLayout byzLayout;

  @NonNull
  public final LinearLayout byzHeightLayout;

  @NonNull
  public final LinearLayout yhyLayout;

  @NonNull
  public final LinearLayout yhyHeightLayout;

  @NonNull
  public final LinearLayout yhyWeightLayout;

  @NonNull
  public final TitleView titleView;

  /**
   * Bound from tv_complete, the last id bind checks.
   */
  @NonNull
  public final TextView completeText;

  /**
   * Private so that instances come only from bind, which has already ensured every argument is
   * non-null.
   */
  private ActivityUpdateInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText byzHeightEdit, @NonNull EditText yhyHeightEdit,
      @NonNull EditText yhyWeightEdit, @NonNull LinearLayout byzLayout,
      @NonNull LinearLayout byzHeightLayout, @NonNull LinearLayout yhyLayout,
      @NonNull LinearLayout yhyHeightLayout, @NonNull LinearLayout yhyWeightLayout,
      @NonNull TitleView titleView, @NonNull TextView completeText) {
    this.rootView = rootView;
    this.byzHeightEdit = byzHeightEdit;
    this.yhyHeightEdit = yhyHeightEdit;
    this.yhyWeightEdit = yhyWeightEdit;
    this.byzLayout = byzLayout;
    this.byzHeightLayout = byzHeightLayout;
    this.yhyLayout = yhyLayout;
    this.yhyHeightLayout = yhyHeightLayout;
    this.yhyWeightLayout = yhyWeightLayout;
    this.titleView = titleView;
    this.completeText = completeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout root itself, which is what bind needs to
    // cast to LinearLayout. Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_update_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow the field order above. For example, a layout lacking both ll_answer_yhy and
      // tv_complete reports ll_answer_yhy, since it is reached sixth and tv_complete tenth.
      id = R.id.et_answer_byz_height;
      EditText byzHeightEdit = (EditText) rootView.findViewById(id);
      if (byzHeightEdit == null) {
        break missingId;
      }

      id = R.id.et_answer_yhy_height;
      EditText yhyHeightEdit = (EditText) rootView.findViewById(id);
      if (yhyHeightEdit == null) {
        break missingId;
      }

      id = R.id.et_answer_yhy_weight;
      EditText yhyWeightEdit = (EditText) rootView.findViewById(id);
      if (yhyWeightEdit == null) {
        break missingId;
      }

      id = R.id.ll_answer_byz;
      LinearLayout byzLayout = (LinearLayout) rootView.findViewById(id);
      if (byzLayout == null) {
        break missingId;
      }

      id = R.id.ll_answer_byz_height;
      LinearLayout byzHeightLayout = (LinearLayout) rootView.findViewById(id);
      if (byzHeightLayout == null) {
        break missingId;
      }

      id = R.id.ll_answer_yhy;
      LinearLayout yhyLayout = (LinearLayout) rootView.findViewById(id);
      if (yhyLayout == null) {
        break missingId;
      }

      id = R.id.ll_answer_yhy_height;
      LinearLayout yhyHeightLayout = (LinearLayout) rootView.findViewById(id);
      if (yhyHeightLayout == null) {
        break missingId;
      }

      id = R.id.ll_answer_yhy_weight;
      LinearLayout yhyWeightLayout = (LinearLayout) rootView.findViewById(id);
      if (yhyWeightLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView completeText = (TextView) rootView.findViewById(id);
      if (completeText == null) {
        break missingId;
      }

      // All ten views were found, so the root cast is the remaining check. It throws
      // ClassCastException if the top element is not a LinearLayout.
      return new ActivityUpdateInfoBinding((LinearLayout) rootView, byzHeightEdit, yhyHeightEdit,
          yhyWeightEdit, byzLayout, byzHeightLayout, yhyLayout, yhyHeightLayout, yhyWeightLayout,
          titleView, completeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
