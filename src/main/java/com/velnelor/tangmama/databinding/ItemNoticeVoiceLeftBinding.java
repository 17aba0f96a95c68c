/*
 * Gives typed access to nine views of the item_notice_voice_left layout under a LinearLayout root,
 * among them a FrameLayout, a ProgressBar, two images, an inner LinearLayout and four text views.
 * inflate creates the layout and passes its root to bind. bind resolves all nine by ID in a fixed
 * order and constructs the binding only when every lookup succeeds. getRoot returns that same
 * root.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemNoticeVoiceLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioContentLayout;

  @NonNull
  public final ProgressBar audioContentLoading;

  @NonNull
  public final TextView audioContentText;

  @NonNull
  public final ImageView ivChatAnim;

  @NonNull
  public final ImageView ivChatHead;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final TextView tvChatDuration;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Stores the views without checking them; bind is the only caller here and has already rejected
   * every null.
   */
  private ItemNoticeVoiceLeftBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioContentLayout, @NonNull ProgressBar audioContentLoading,
      @NonNull TextView audioContentText, @NonNull ImageView ivChatAnim,
      @NonNull ImageView ivChatHead, @NonNull LinearLayout llChatVoice,
      @NonNull TextView tvChatDuration, @NonNull TextView tvChatName, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.audioContentLayout = audioContentLayout;
    this.audioContentLoading = audioContentLoading;
    this.audioContentText = audioContentText;
    this.ivChatAnim = ivChatAnim;
    this.ivChatHead = ivChatHead;
    this.llChatVoice = llChatVoice;
    this.tvChatDuration = tvChatDuration;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeVoiceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeVoiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root; a given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_notice_voice_left, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeVoiceLeftBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order listed, and a null breaks out with id set to the failing ID. For
    // example, with iv_chat_anim and tv_chat_time both absent, iv_chat_anim, the fourth lookup, is
    // named.
    missingId: {
      id = R.id.audio_content_layout;
      FrameLayout audioContentLayout = rootView.findViewById(id);
      if (audioContentLayout == null) {
        break missingId;
      }

      id = R.id.audio_content_loading;
      // The generic findViewById result is cast on assignment, so a view with this ID that is not
      // a ProgressBar throws ClassCastException instead of breaking out.
      ProgressBar audioContentLoading = rootView.findViewById(id);
      if (audioContentLoading == null) {
        break missingId;
      }

      id = R.id.audio_content_text;
      TextView audioContentText = rootView.findViewById(id);
      if (audioContentText == null) {
        break missingId;
      }

      id = R.id.iv_chat_anim;
      ImageView ivChatAnim = rootView.findViewById(id);
      if (ivChatAnim == null) {
        break missingId;
      }

      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.ll_chat_voice;
      LinearLayout llChatVoice = rootView.findViewById(id);
      if (llChatVoice == null) {
        break missingId;
      }

      id = R.id.tv_chat_duration;
      TextView tvChatDuration = rootView.findViewById(id);
      if (tvChatDuration == null) {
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

      // Reached only after all nine lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ItemNoticeVoiceLeftBinding((LinearLayout) rootView, audioContentLayout,
          audioContentLoading, audioContentText, ivChatAnim, ivChatHead, llChatVoice,
          tvChatDuration, tvChatName, tvChatTime);
    }
    // getResourceName converts the integer ID into its readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
