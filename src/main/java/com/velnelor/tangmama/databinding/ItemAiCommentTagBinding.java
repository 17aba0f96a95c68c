/*
 * Wraps a layout whose root is itself a TextView, so there are no child lookups: inflate builds
 * the view and bind only casts it. Callers reach the text through getRoot.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemAiCommentTagBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private ItemAiCommentTagBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiCommentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiCommentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own TextView rather than the parent,
    // which the cast in bind needs; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ai_comment_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiCommentTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAiCommentTagBinding((TextView) rootView);
  }
}
