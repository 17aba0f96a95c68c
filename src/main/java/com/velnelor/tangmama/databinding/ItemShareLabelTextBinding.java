/*
 * Binds the item_share_label_text layout, whose root must be a FrameLayout, to its tv_label text
 * view. inflate makes a detached root and adds it to the parent only on request. bind then finds
 * tv_label and casts the root, throwing a NullPointerException naming tv_label if it is missing.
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

public final class ItemShareLabelTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvLabel;

  private ItemShareLabelTextBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareLabelTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent, so attaching it anywhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareLabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. When attachToParent is true, addView attaches
    // the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_share_label_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareLabelTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.tv_label;
      AppCompatTextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Any non-FrameLayout root is rejected here with ClassCastException.
      return new ItemShareLabelTextBinding((FrameLayout) rootView, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
