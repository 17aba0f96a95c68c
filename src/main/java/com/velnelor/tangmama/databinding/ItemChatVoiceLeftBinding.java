/*
 * Binds the item_chat_voice_left layout to seven typed views and its LinearLayout root. Like the
 * other bindings here, the inflate overloads build the view tree and pass it to bind. bind checks
 * each of the seven IDs in order and passes them to the private constructor only when none is
 * missing. Otherwise it throws a NullPointerException naming the first missing ID, so a caller
 * never receives a partly filled holder.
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

public final class ItemChatVoiceLeftBinding implements ViewBinding {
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
  public final LinearLayout llChatVoice;

  @NonNull
  public final TextView tvChatDuration;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Only bind calls this, after every lookup has returned a view; it stores the references without
   * further checks.
   */
  private ItemChatVoiceLeftBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioContentLayout, @NonNull ProgressBar audioContentLoading,
      @NonNull TextView audioContentText, @NonNull ImageView ivChatAnim,
      @NonNull LinearLayout llChatVoice, @NonNull TextView tvChatDuration,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.audioContentLayout = audioContentLayout;
    this.audioContentLoading = audioContentLoading;
    this.audioContentText = audioContentText;
    this.ivChatAnim = ivChatAnim;
    this.llChatVoice = llChatVoice;
    this.tvChatDuration = tvChatDuration;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVoiceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root element's layout params unapplied until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only shapes the layout params. The explicit addView
    // that follows attaches the view and requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_chat_voice_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVoiceLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks to the throw with id still set to that lookup's ID. For example,
    // if audio_content_text and ll_chat_voice are both absent, audio_content_text is reported
    // because it is checked third and ll_chat_voice fifth.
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

      id = R.id.iv_chat_anim;
      ImageView ivChatAnim = (ImageView) rootView.findViewById(id);
      if (ivChatAnim == null) {
        break missingId;
      }

      id = R.id.ll_chat_voice;
      LinearLayout llChatVoice = (LinearLayout) rootView.findViewById(id);
      if (llChatVoice == null) {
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

      // Reached only when all seven lookups succeeded; rootView must itself be a LinearLayout for
      // the cast.
      return new ItemChatVoiceLeftBinding((LinearLayout) rootView, audioContentLayout,
          audioContentLoading, audioContentText, ivChatAnim, llChatVoice, tvChatDuration,
          tvChatTime);
    }
    // Gives the message the full resource name rather than the integer ID, which is easier to
    // match against the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
