/*
 * Binds the layout_chat_right_user_info layout to typed fields: an image view, a text view, and
 * the ConstraintLayout root, which is reachable both through getRoot and as container. bind checks
 * the two children by ID and throws naming the first absent one.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class LayoutChatRightUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChatHead;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvChatName;

  private LayoutChatRightUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChatHead, @NonNull ConstraintLayout container,
      @NonNull TextView tvChatName) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.container = container;
    this.tvChatName = tvChatName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatRightUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatRightUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are derived from parent; the root is attached only through addView when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_chat_right_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatRightUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // iv_chat_head is checked first, so if both children are missing the error reports
    // iv_chat_head.
    missingId: {
      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_chat_name;
      TextView tvChatName = rootView.findViewById(id);
      if (tvChatName == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as container, so both fields point at one view.
      return new LayoutChatRightUserInfoBinding((ConstraintLayout) rootView, ivChatHead, container,
          tvChatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
