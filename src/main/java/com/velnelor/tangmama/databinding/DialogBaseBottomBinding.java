/*
 * Binds the dialog_base_bottom layout: a ConstraintLayout root with a FrameLayout, an ImageView, a
 * TextView and a plain View as children. inflate builds the tree and hands the root to bind. bind
 * either throws a NullPointerException naming the first absent id or returns a binding whose
 * fields are all set.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogBaseBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView cancelText;

  /**
   * Typed as plain View, so a widget of any class placed at view_line satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  private DialogBaseBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView closeImage,
      @NonNull TextView cancelText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.closeImage = closeImage;
    this.cancelText = cancelText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind, while parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_base_bottom, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is fl_content, iv_close, tv_cancel, then view_line. With several ids absent, only the
    // earliest in this order is reported.
    missingId: {
      id = R.id.fl_content;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // Casting needs rootView to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new DialogBaseBottomBinding((ConstraintLayout) rootView, contentFrame, closeImage,
          cancelText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
