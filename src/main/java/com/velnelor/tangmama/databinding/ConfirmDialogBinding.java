/*
 * Gives typed access to the confirm_dialog layout: title, content, cancel and confirm TextViews
 * plus two plain Views under the IDs line and line2. The inflate overloads build the tree and pass
 * its root to bind. bind finds all six children by ID and builds the binding only when every one
 * exists, casting the root to ConstraintLayout.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  /**
   * Typed as plain View, so any view class under R.id.line is accepted without a cast failure.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View secondLineView;

  @NonNull
  public final TextView titleText;

  private ConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull TextView contentText, @NonNull View lineView,
      @NonNull View secondLineView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.lineView = lineView;
    this.secondLineView = secondLineView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout parameters. addView attaches the root when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // IDs such as tv_title also appear in other layouts. The lookups stay within rootView's
    // subtree, so only this tree's views are found.
    missingId: {
      id = R.id.line;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.line2;
      View secondLineView = rootView.findViewById(id);
      if (secondLineView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must follow the constructor's. The four TextViews share a type, so swapping
      // two would compile and bind the wrong views.
      return new ConfirmDialogBinding((ConstraintLayout) rootView, cancelText, confirmText,
          contentText, lineView, secondLineView, titleText);
    }
    // For example, if line2 is missing, the block breaks with id equal to R.id.line2, and the
    // message ends with a name of the form package:id/line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
