/*
 * Binds the item_chat_voice_right layout to eleven typed views and its LinearLayout root. It holds
 * the same audio and duration views as the left-hand voice binding, and adds contentLayout,
 * ivChatFail, pbChatSending and rlChatMsgStatus. The inflate overloads build the tree and hand it
 * to bind. bind checks the eleven IDs in alphabetical order of their field names and passes them
 * to the private constructor only when all are found. Otherwise it throws a NullPointerException
 * naming the first one missing.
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

public final class ItemChatVoiceRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioContentLayout;

  @NonNull
  public final ProgressBar audioContentLoading;

  @NonNull
  public final TextView audioContentText;

  /**
   * Among the bindings here, only this one has this field. bind looks it up fourth, between
   * audio_content_text and iv_chat_anim.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivChatAnim;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final ProgressBar pbChatSending;

  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final TextView tvChatDuration;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Private and called only from bind after all eleven lookups succeed, so every field is
   * non-null.
   */
  private ItemChatVoiceRightBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioContentLayout, @NonNull ProgressBar audioContentLoading,
      @NonNull TextView audioContentText, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivChatAnim, @NonNull ImageView ivChatFail,
      @NonNull LinearLayout llChatVoice, @NonNull ProgressBar pbChatSending,
      @NonNull RelativeLayout rlChatMsgStatus, @NonNull TextView tvChatDuration,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.audioContentLayout = audioContentLayout;
    this.audioContentLoading = audioContentLoading;
    this.audioContentText = audioContentText;
    this.contentLayout = contentLayout;
    this.ivChatAnim = ivChatAnim;
    this.ivChatFail = ivChatFail;
    this.llChatVoice = llChatVoice;
    this.pbChatSending = pbChatSending;
    this.rlChatMsgStatus = rlChatMsgStatus;
    this.tvChatDuration = tvChatDuration;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVoiceRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoiceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. The addView below does the
    // attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_voice_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVoiceRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break skips the return and lands on the throw with id holding the failed ID. For example,
    // if content_layout and pb_chat_sending are both absent, the fourth check breaks first, so
    // content_layout is reported and pb_chat_sending is never looked up.
    missingId: {
      id = R.id.audio_content_layout;
      FrameLayout audioContentLayout = (FrameLayout) rootView.findViewById(id);
      if (audioContentLayout == null) {
        break missingId;
      }

      id = R.id.audio_content_loading;
      ProgressBar audioContentLoading = (ProgressBar) rootView.findViewById(id);
      if (audioContentLoading == null) {
        break missingId;
      }

      id = R.id.audio_content_text;
      TextView audioContentText = (TextView) rootView.findViewById(id);
      if (audioContentText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_chat_anim;
      ImageView ivChatAnim = (ImageView) rootView.findViewById(id);
      if (ivChatAnim == null) {
        break missingId;
      }

      id = R.id.iv_chat_fail;
      ImageView ivChatFail = (ImageView) rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.ll_chat_voice;
      LinearLayout llChatVoice = (LinearLayout) rootView.findViewById(id);
      if (llChatVoice == null) {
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

      id = R.id.tv_chat_duration;
      TextView tvChatDuration = (TextView) rootView.findViewById(id);
      if (tvChatDuration == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = (TextView) rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemChatVoiceRightBinding((LinearLayout) rootView, audioContentLayout,
          audioContentLoading, audioContentText, contentLayout, ivChatAnim, ivChatFail, llChatVoice,
          pbChatSending, rlChatMsgStatus, tvChatDuration, tvChatTime);
    }
    // Turns the failed ID into its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not declare it, and no binding is returned when a view is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
