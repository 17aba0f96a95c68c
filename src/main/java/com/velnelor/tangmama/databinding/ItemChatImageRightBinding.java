/*
 * Binds the item_chat_image_right layout: an image in a card bubble, a time, and a send-status
 * group holding a failure icon and a sending progress bar. The inflate methods build the tree and
 * hand it to bind. bind finds six required children in a fixed order. It either returns an
 * immutable binding with every field non-null, or throws naming the first ID it could not find.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatImageRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatContent;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final ProgressBar pbChatSending;

  /**
   * Group holding the failure icon and progress bar; its children are still required as separate
   * IDs.
   */
  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final CardView v3ItemChatingContentBubble;

  /**
   * Private so instances exist only after bind has verified all six child views.
   */
  private ItemChatImageRightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatContent, @NonNull ImageView ivChatFail,
      @NonNull ProgressBar pbChatSending, @NonNull RelativeLayout rlChatMsgStatus,
      @NonNull TextView tvChatTime, @NonNull CardView v3ItemChatingContentBubble) {
    this.rootView = rootView;
    this.ivChatContent = ivChatContent;
    this.ivChatFail = ivChatFail;
    this.pbChatSending = pbChatSending;
    this.rlChatMsgStatus = rlChatMsgStatus;
    this.tvChatTime = tvChatTime;
    this.v3ItemChatingContentBubble = v3ItemChatingContentBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the check
    // below so that inflate's return value is the item root.
    View root = inflater.inflate(R.layout.item_chat_image_right, parent, false);
    // Requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageRightBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup. A failed lookup breaks out of the block with id
    // on that view, e.g. a missing pb_chat_sending reports pb_chat_sending even if tv_chat_time is
    // also absent.
    int id;
    missingId: {
      id = R.id.iv_chat_content;
      ImageView ivChatContent = rootView.findViewById(id);
      if (ivChatContent == null) {
        break missingId;
      }

      id = R.id.iv_chat_fail;
      ImageView ivChatFail = rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.pb_chat_sending;
      ProgressBar pbChatSending = rootView.findViewById(id);
      if (pbChatSending == null) {
        break missingId;
      }

      id = R.id.rl_chat_msg_status;
      RelativeLayout rlChatMsgStatus = rootView.findViewById(id);
      if (rlChatMsgStatus == null) {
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

      // Casts the root to LinearLayout; any other root type fails with ClassCastException.
      return new ItemChatImageRightBinding((LinearLayout) rootView, ivChatContent, ivChatFail,
          pbChatSending, rlChatMsgStatus, tvChatTime, v3ItemChatingContentBubble);
    }
    // Converts the integer ID to its resource name so the message is readable; runs only after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
