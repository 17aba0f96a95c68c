/*
 * Binds the item_chat_image_and_voice_right layout, the largest of these chat item bindings: voice
 * playback views, audio text, an image list, a content container, and the send-status group with
 * its failure icon and progress bar. inflate creates the tree with the parent used only for layout
 * params, optionally attaches it, then calls bind. bind checks twelve IDs in a fixed order and
 * builds the immutable binding only if all are present. Otherwise it throws a NullPointerException
 * that names the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatImageAndVoiceRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioContentLayout;

  @NonNull
  public final ProgressBar audioContentLoading;

  @NonNull
  public final TextView audioContentText;

  /**
   * Container around the item's content; it is required like the others, so a layout without
   * content_layout cannot be bound.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final ImageView ivChatAnim;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final ProgressBar pbChatSending;

  /**
   * Parent of ivChatFail and pbChatSending; both children are still looked up on their own rather
   * than through this group.
   */
  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final TextView tvChatDuration;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Private: every argument comes from a successful bind, so all thirteen fields, root included,
   * are non-null.
   */
  private ItemChatImageAndVoiceRightBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioContentLayout, @NonNull ProgressBar audioContentLoading,
      @NonNull TextView audioContentText, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView imageList, @NonNull ImageView ivChatAnim, @NonNull ImageView ivChatFail,
      @NonNull LinearLayout llChatVoice, @NonNull ProgressBar pbChatSending,
      @NonNull RelativeLayout rlChatMsgStatus, @NonNull TextView tvChatDuration,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.audioContentLayout = audioContentLayout;
    this.audioContentLoading = audioContentLoading;
    this.audioContentText = audioContentText;
    this.contentLayout = contentLayout;
    this.imageList = imageList;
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

  /**
   * Convenience form: no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ItemChatImageAndVoiceRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageAndVoiceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than the parent, which is
    // what bind expects. The parent still provides layout params when it is non-null.
    View root = inflater.inflate(R.layout.item_chat_image_and_voice_right, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageAndVoiceRightBinding bind(@NonNull View rootView) {
    // Starts unassigned and takes each ID just before its lookup. Every exit through the break
    // therefore sees a defined value.
    int id;
    // Order matters only for reporting: if content_layout and pb_chat_sending are both absent,
    // content_layout is checked first, so the message names it and pb_chat_sending is never looked
    // up.
    missingId: {
      id = R.id.audio_content_layout;
      FrameLayout audioContentLayout = rootView.findViewById(id);
      if (audioContentLayout == null) {
        break missingId;
      }

      id = R.id.audio_content_loading;
      ProgressBar audioContentLoading = rootView.findViewById(id);
      if (audioContentLoading == null) {
        break missingId;
      }

      id = R.id.audio_content_text;
      TextView audioContentText = rootView.findViewById(id);
      if (audioContentText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageList;
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.iv_chat_anim;
      ImageView ivChatAnim = rootView.findViewById(id);
      if (ivChatAnim == null) {
        break missingId;
      }

      id = R.id.iv_chat_fail;
      ImageView ivChatFail = rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.ll_chat_voice;
      LinearLayout llChatVoice = rootView.findViewById(id);
      if (llChatVoice == null) {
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

      id = R.id.tv_chat_duration;
      TextView tvChatDuration = rootView.findViewById(id);
      if (tvChatDuration == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown even when every child was found.
      return new ItemChatImageAndVoiceRightBinding((LinearLayout) rootView, audioContentLayout,
          audioContentLoading, audioContentText, contentLayout, imageList, ivChatAnim, ivChatFail,
          llChatVoice, pbChatSending, rlChatMsgStatus, tvChatDuration, tvChatTime);
    }
    // getResourceName returns the package:id/entry form, so a missing tv_chat_time is reported
    // with its full resource name appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
