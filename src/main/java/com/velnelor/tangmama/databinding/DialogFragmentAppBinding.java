/*
 * Binds the three TextViews of a generic dialog layout under a RelativeLayout root. inflate builds
 * the layout and hands its root to bind, which finds each view by id and throws a
 * NullPointerException naming the first one missing. A returned binding therefore has all three
 * fields set.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogFragmentAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDialogClose;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvDialogContent;

  /**
   * Private so that bind is the only way to construct a binding, after its null checks.
   */
  private DialogFragmentAppBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDialogClose, @NonNull TextView tvDialogConfirm,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.tvDialogClose = tvDialogClose;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_fragment_app, parent, false);
    if (attachToParent) {
      // parent must not be null here; the call is reached only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Stores each id before its lookup so that a break reports it; if tv_dialog_confirm is absent,
    // tv_dialog_content is never looked up.
    missingId: {
      id = R.id.tv_dialog_close;
      TextView tvDialogClose = rootView.findViewById(id);
      if (tvDialogClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = rootView.findViewById(id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the root is not a RelativeLayout.
      return new DialogFragmentAppBinding((RelativeLayout) rootView, tvDialogClose,
          tvDialogConfirm, tvDialogContent);
    }
    // Turns the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
