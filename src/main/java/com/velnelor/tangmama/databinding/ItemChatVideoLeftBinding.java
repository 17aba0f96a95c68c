/*
 * Binds the item_chat_video_left layout to four typed views and its LinearLayout root. The inflate
 * overloads create the tree and hand it to bind. bind looks up the four IDs in order and either
 * builds the holder or throws a NullPointerException naming the first one missing.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatVideoLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatVideo;

  @NonNull
  public final RelativeLayout rlChatVideo;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final CardView v3ItemChatingContentBubble;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private ItemChatVideoLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatVideo,
      @NonNull RelativeLayout rlChatVideo, @NonNull TextView tvChatTime,
      @NonNull CardView v3ItemChatingContentBubble) {
    this.rootView = rootView;
    this.ivChatVideo = ivChatVideo;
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
  public static ItemChatVideoLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params wait until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only takes layout params from parent. The addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_video_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVideoLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed check breaks out to the throw with id set to that check's ID. If iv_chat_video is
    // found but rl_chat_video is absent, rl_chat_video is reported.
    missingId: {
      id = R.id.iv_chat_video;
      ImageView ivChatVideo = (ImageView) rootView.findViewById(id);
      if (ivChatVideo == null) {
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
      // Must be a CardView in this layout; any other type under this ID raises ClassCastException
      // rather than the missing-view error.
      CardView v3ItemChatingContentBubble = (CardView) rootView.findViewById(id);
      if (v3ItemChatingContentBubble == null) {
        break missingId;
      }

      return new ItemChatVideoLeftBinding((LinearLayout) rootView, ivChatVideo, rlChatVideo,
          tvChatTime, v3ItemChatingContentBubble);
    }
    // Builds the full resource name of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
