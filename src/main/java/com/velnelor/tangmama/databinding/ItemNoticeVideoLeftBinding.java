/*
 * Gives typed access to five views of the item_notice_video_left layout under a LinearLayout root:
 * two images, a RelativeLayout and two text views. inflate builds the layout and passes its root
 * to bind. bind finds every view by ID and only then constructs the binding, so all fields are
 * non-null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemNoticeVideoLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatHead;

  @NonNull
  public final ImageView ivChatVideo;

  @NonNull
  public final RelativeLayout rlChatVideo;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvChatTime;

  private ItemNoticeVideoLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatHead,
      @NonNull ImageView ivChatVideo, @NonNull RelativeLayout rlChatVideo,
      @NonNull TextView tvChatName, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.ivChatVideo = ivChatVideo;
    this.rlChatVideo = rlChatVideo;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
  }

  /**
   * Returns the root kept from bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeVideoLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeVideoLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root; a non-null parent still contributes layout
    // params.
    View root = inflater.inflate(R.layout.item_notice_video_left, parent, false);
    if (attachToParent) {
      // true with a null parent throws NullPointerException at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeVideoLeftBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The first null lookup breaks out with id left on it. For example, if rl_chat_video and
    // tv_chat_name are both absent, rl_chat_video, the third lookup, is reported.
    missingId: {
      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.iv_chat_video;
      ImageView ivChatVideo = rootView.findViewById(id);
      if (ivChatVideo == null) {
        break missingId;
      }

      id = R.id.rl_chat_video;
      // findViewById's generic result is cast on assignment, so a view with this ID that is not a
      // RelativeLayout throws ClassCastException rather than breaking out.
      RelativeLayout rlChatVideo = rootView.findViewById(id);
      if (rlChatVideo == null) {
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

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemNoticeVideoLeftBinding((LinearLayout) rootView, ivChatHead, ivChatVideo,
          rlChatVideo, tvChatName, tvChatTime);
    }
    // Only reached after a break; getResourceName maps the ID back to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
