/*
 * Binds the item_chat_video_right layout to seven typed views and its LinearLayout root. Besides
 * the video views that share names with the left-hand video binding, it also holds ivChatFail,
 * pbChatSending and rlChatMsgStatus. Construction runs through inflate, then bind, then the
 * private constructor. bind stops at the first of the seven IDs it cannot find and throws a
 * NullPointerException carrying that resource's name.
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

public final class ItemChatVideoRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final ImageView ivChatVideo;

  @NonNull
  public final ProgressBar pbChatSending;

  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final RelativeLayout rlChatVideo;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final CardView v3ItemChatingContentBubble;

  /**
   * Reachable only from bind after all seven views were found, so every field is non-null.
   */
  private ItemChatVideoRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatFail,
      @NonNull ImageView ivChatVideo, @NonNull ProgressBar pbChatSending,
      @NonNull RelativeLayout rlChatMsgStatus, @NonNull RelativeLayout rlChatVideo,
      @NonNull TextView tvChatTime, @NonNull CardView v3ItemChatingContentBubble) {
    this.rootView = rootView;
    this.ivChatFail = ivChatFail;
    this.ivChatVideo = ivChatVideo;
    this.pbChatSending = pbChatSending;
    this.rlChatMsgStatus = rlChatMsgStatus;
    this.rlChatVideo = rlChatVideo;
    this.tvChatTime = tvChatTime;
    this.v3ItemChatingContentBubble = v3ItemChatingContentBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVideoRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout params unapplied until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params here. The addView call below attaches the
    // view and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_video_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run ivChatFail, ivChatVideo, pbChatSending, rlChatMsgStatus, rlChatVideo, tvChatTime
    // and then the bubble. If pb_chat_sending and tv_chat_time are both absent, the break at the
    // third check decides that pb_chat_sending is the name thrown.
    missingId: {
      id = R.id.iv_chat_fail;
      ImageView ivChatFail = (ImageView) rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.iv_chat_video;
      ImageView ivChatVideo = (ImageView) rootView.findViewById(id);
      if (ivChatVideo == null) {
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

      id = R.id.rl_chat_video;
      RelativeLayout rlChatVideo = (RelativeLayout) rootView.findViewById(id);
      if (rlChatVideo == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = (TextView) rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_bubble;
      // Must be a CardView here, unlike the text binding, which casts the same ID to FrameLayout.
      CardView v3ItemChatingContentBubble = (CardView) rootView.findViewById(id);
      if (v3ItemChatingContentBubble == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ItemChatVideoRightBinding((LinearLayout) rootView, ivChatFail, ivChatVideo,
          pbChatSending, rlChatMsgStatus, rlChatVideo, tvChatTime, v3ItemChatingContentBubble);
    }
    // Resolves the last tried ID to its full name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
