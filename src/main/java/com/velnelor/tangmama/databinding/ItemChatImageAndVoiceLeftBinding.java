/*
 * Binds the item_chat_image_and_voice_left layout, a chat item with an image list, a voice row
 * with duration and animation, an audio text area with its own progress bar, and a time. It has no
 * failure or sending views, unlike the right-hand bindings in this document. The inflate methods
 * create the tree and delegate to bind. bind resolves each child by ID in a fixed order and either
 * returns a fully filled binding or throws naming the missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatImageAndVoiceLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the audio text and its loading spinner; the three audio_content views are looked up
   * separately, so each one must exist somewhere under the root.
   */
  @NonNull
  public final FrameLayout audioContentLayout;

  @NonNull
  public final ProgressBar audioContentLoading;

  @NonNull
  public final TextView audioContentText;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final ImageView ivChatAnim;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final TextView tvChatDuration;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Reached only from bind, after every view has been found non-null.
   */
  private ItemChatImageAndVoiceLeftBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioContentLayout, @NonNull ProgressBar audioContentLoading,
      @NonNull TextView audioContentText, @NonNull RecyclerView imageList,
      @NonNull ImageView ivChatAnim, @NonNull LinearLayout llChatVoice,
      @NonNull TextView tvChatDuration, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.audioContentLayout = audioContentLayout;
    this.audioContentLoading = audioContentLoading;
    this.audioContentText = audioContentText;
    this.imageList = imageList;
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
  public static ItemChatImageAndVoiceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root's layout
    // params then come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageAndVoiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply without adding
    // the view. The return value is therefore the new root, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_chat_image_and_voice_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageAndVoiceLeftBinding bind(@NonNull View rootView) {
    // Lookups run from audio_content_layout to tv_chat_time; if several IDs are absent, the error
    // names whichever comes first in this order, e.g. imageList rather than tv_chat_duration.
    int id;
    missingId: {
      id = R.id.audio_content_layout;
      // findViewById searches the root and its descendants, so nesting depth does not matter, but
      // a duplicate ID resolves to the first match found.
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

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout with a different root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemChatImageAndVoiceLeftBinding((LinearLayout) rootView, audioContentLayout,
          audioContentLoading, audioContentText, imageList, ivChatAnim, llChatVoice,
          tvChatDuration, tvChatTime);
    }
    // The labelled block can only be left through a break, so this code runs only when a lookup
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
