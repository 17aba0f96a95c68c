/*
 * Binds the item_chat_text_right layout to six typed view references and its LinearLayout root,
 * following the same inflate, bind and constructor path as the other bindings here. bind checks
 * the six IDs in declaration order and throws a NullPointerException naming the first one that is
 * absent, so an instance exists only when every view was found.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatTextRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final ProgressBar pbChatSending;

  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final TextView tvChatContent;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final FrameLayout v3ItemChatingContentBubble;

  /**
   * Only bind calls this, after all six lookups succeed, so no field is ever null.
   */
  private ItemChatTextRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatFail,
      @NonNull ProgressBar pbChatSending, @NonNull RelativeLayout rlChatMsgStatus,
      @NonNull TextView tvChatContent, @NonNull TextView tvChatTime,
      @NonNull FrameLayout v3ItemChatingContentBubble) {
    this.rootView = rootView;
    this.ivChatFail = ivChatFail;
    this.pbChatSending = pbChatSending;
    this.rlChatMsgStatus = rlChatMsgStatus;
    this.tvChatContent = tvChatContent;
    this.tvChatTime = tvChatTime;
    this.v3ItemChatingContentBubble = v3ItemChatingContentBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params stay unapplied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params at this point. Attaching happens in the next step, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Breaking out leaves id at the failed lookup. For example, if only
    // v3_item_chating_content_bubble is absent, the first five checks pass and that ID is
    // reported.
    missingId: {
      id = R.id.iv_chat_fail;
      ImageView ivChatFail = (ImageView) rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.pb_chat_sending;
      ProgressBar pbChatSending = (ProgressBar) rootView.findViewById(id);
      if (pbChatSending == null) {
        break missingId;
      }

      id = R.id.rl_chat_msg_status;
      RelativeLayout rlChatMsgStatus = (RelativeLayout) rootView.findViewById(id);
      if (rlChatMsgStatus == null) {
        break missingId;
      }

      id = R.id.tv_chat_content;
      TextView tvChatContent = (TextView) rootView.findViewById(id);
      if (tvChatContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = (TextView) rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_bubble;
      // Cast to FrameLayout here, while the video bindings cast the view with this same ID to
      // CardView. Each cast must match the element type in its own layout, or a ClassCastException
      // is raised.
      FrameLayout v3ItemChatingContentBubble = (FrameLayout) rootView.findViewById(id);
      if (v3ItemChatingContentBubble == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new ItemChatTextRightBinding((LinearLayout) rootView, ivChatFail, pbChatSending,
          rlChatMsgStatus, tvChatContent, tvChatTime, v3ItemChatingContentBubble);
    }
    // The message carries the full resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
