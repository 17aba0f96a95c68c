/*
 * Binds the item_share_blood_content layout, whose root is the custom RectVariableFrameLayout
 * holding two parallel groups of views, background and foreground. Each group is a FrameLayout
 * containing a circular image and two AppCompatTextViews for state and value. inflate builds the
 * tree, optionally adds it to a parent, and hands it to bind. bind resolves all eight views by id
 * in a fixed order and fails on the first one missing. Every field is final and set once in the
 * private constructor, so a binding always refers to the views of a single tree.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.RectVariableFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemShareBloodContentBinding implements ViewBinding {
  @NonNull
  private final RectVariableFrameLayout rootView;

  /**
   * Resolved from R.id.background, not an id matching the field name, so search the layout for
   * background when tracing this view.
   */
  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final CircleImageView backgroundImv;

  @NonNull
  public final AppCompatTextView backgroundStateTv;

  @NonNull
  public final AppCompatTextView backgroundValueTv;

  /**
   * Resolved from R.id.foreground, so the layout id and the field name differ.
   */
  @NonNull
  public final FrameLayout foregroundLayout;

  @NonNull
  public final CircleImageView foregroundImv;

  @NonNull
  public final AppCompatTextView foregroundStateTv;

  @NonNull
  public final AppCompatTextView foregroundValueTv;

  private ItemShareBloodContentBinding(@NonNull RectVariableFrameLayout rootView,
      @NonNull FrameLayout backgroundLayout, @NonNull CircleImageView backgroundImv,
      @NonNull AppCompatTextView backgroundStateTv, @NonNull AppCompatTextView backgroundValueTv,
      @NonNull FrameLayout foregroundLayout, @NonNull CircleImageView foregroundImv,
      @NonNull AppCompatTextView foregroundStateTv,
      @NonNull AppCompatTextView foregroundValueTv) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.backgroundImv = backgroundImv;
    this.backgroundStateTv = backgroundStateTv;
    this.backgroundValueTv = backgroundValueTv;
    this.foregroundLayout = foregroundLayout;
    this.foregroundImv = foregroundImv;
    this.foregroundStateTv = foregroundStateTv;
    this.foregroundValueTv = foregroundValueTv;
  }

  @Override
  @NonNull
  public RectVariableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareBloodContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareBloodContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; bind needs that root
    // because it casts it to RectVariableFrameLayout, which would fail on parent.
    View root = inflater.inflate(R.layout.item_share_blood_content, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareBloodContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Background views are checked before foreground views, so if both groups are missing the
      // error names R.id.background.
      id = R.id.background;
      FrameLayout backgroundLayout = rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.background_imv;
      CircleImageView backgroundImv = rootView.findViewById(id);
      if (backgroundImv == null) {
        break missingId;
      }

      id = R.id.background_state_tv;
      AppCompatTextView backgroundStateTv = rootView.findViewById(id);
      if (backgroundStateTv == null) {
        break missingId;
      }

      id = R.id.background_value_tv;
      AppCompatTextView backgroundValueTv = rootView.findViewById(id);
      if (backgroundValueTv == null) {
        break missingId;
      }

      id = R.id.foreground;
      FrameLayout foregroundLayout = rootView.findViewById(id);
      if (foregroundLayout == null) {
        break missingId;
      }

      id = R.id.foreground_imv;
      CircleImageView foregroundImv = rootView.findViewById(id);
      if (foregroundImv == null) {
        break missingId;
      }

      id = R.id.foreground_state_tv;
      AppCompatTextView foregroundStateTv = rootView.findViewById(id);
      if (foregroundStateTv == null) {
        break missingId;
      }

      id = R.id.foreground_value_tv;
      AppCompatTextView foregroundValueTv = rootView.findViewById(id);
      if (foregroundValueTv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, so swapping
      // two same-typed views would still compile but fill the wrong fields.
      return new ItemShareBloodContentBinding((RectVariableFrameLayout) rootView, backgroundLayout,
          backgroundImv, backgroundStateTv, backgroundValueTv, foregroundLayout, foregroundImv,
          foregroundStateTv, foregroundValueTv);
    }
    // id holds the first failed lookup, which getResourceName reports in package:id/entry form,
    // for example ending in id/foreground_imv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
