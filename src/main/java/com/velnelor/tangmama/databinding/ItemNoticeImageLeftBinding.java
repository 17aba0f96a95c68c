/*
 * Binds the item_notice_image_left layout: a LinearLayout root holding two images and two text
 * views. bind finds those four views once, in declaration order, and passes them to the private
 * constructor. If any lookup returns null it throws instead, reporting the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemNoticeImageLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatContent;

  @NonNull
  public final ImageView ivChatHead;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Private, so callers get an instance only through inflate or bind.
   */
  private ItemNoticeImageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatContent, @NonNull ImageView ivChatHead,
      @NonNull TextView tvChatName, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatContent = ivChatContent;
    this.ivChatHead = ivChatHead;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeImageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the call returns the layout root, which bind
    // needs; any requested attaching follows.
    View root = inflater.inflate(R.layout.item_notice_image_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeImageLeftBinding bind(@NonNull View rootView) {
    int id;
    // On success, control returns from inside the block. The statements after it run only after a
    // break, with id holding the view that was not found. For example, id is iv_chat_head when the
    // first lookup succeeded and the second failed.
    missingId: {
      id = R.id.iv_chat_content;
      ImageView ivChatContent = rootView.findViewById(id);
      if (ivChatContent == null) {
        break missingId;
      }

      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      TextView tvChatName = rootView.findViewById(id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      return new ItemNoticeImageLeftBinding((LinearLayout) rootView, ivChatContent, ivChatHead,
          tvChatName, tvChatTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
