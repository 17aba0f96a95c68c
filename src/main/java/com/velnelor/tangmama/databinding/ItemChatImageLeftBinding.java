/*
 * Binds the item_chat_image_left layout: a single image inside a card bubble plus a time label.
 * inflate creates the tree and calls bind, which finds the three required children by ID. bind
 * then returns an immutable binding, or throws naming the first missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatImageLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatContent;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final CardView v3ItemChatingContentBubble;

  /**
   * Only bind calls this, so no argument can be null.
   */
  private ItemChatImageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatContent, @NonNull TextView tvChatTime,
      @NonNull CardView v3ItemChatingContentBubble) {
    this.rootView = rootView;
    this.ivChatContent = ivChatContent;
    this.tvChatTime = tvChatTime;
    this.v3ItemChatingContentBubble = v3ItemChatingContentBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_chat_image_left, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageLeftBinding bind(@NonNull View rootView) {
    // If iv_chat_content is absent, the break leaves id on R.id.iv_chat_content, so the message
    // names it and tv_chat_time is never looked up.
    int id;
    missingId: {
      id = R.id.iv_chat_content;
      ImageView ivChatContent = rootView.findViewById(id);
      if (ivChatContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_bubble;
      CardView v3ItemChatingContentBubble = rootView.findViewById(id);
      if (v3ItemChatingContentBubble == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemChatImageLeftBinding((LinearLayout) rootView, ivChatContent, tvChatTime,
          v3ItemChatingContentBubble);
    }
    // Reached only after a break, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
