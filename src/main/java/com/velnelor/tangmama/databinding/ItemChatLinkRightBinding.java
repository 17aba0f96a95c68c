/*
 * Gives typed access to the ten child views of the item_chat_link_right layout: image, layout,
 * progress bar, relative layout and text views. Both inflate overloads delegate to bind. bind
 * checks each required id in a fixed order and constructs the object only when all ten views
 * exist. The first absent one is named in a NullPointerException. The instance keeps final
 * references only, so it stays valid for as long as its root view is used, and a holder can update
 * the views repeatedly without searching again.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Every field is assigned once by the private constructor, which bind calls only after all lookups
 * returned non-null views.
 */
public final class ItemChatLinkRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final LinearLayout llChatLink;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final ProgressBar pbChatSending;

  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvProgress;

  /**
   * Field names do not follow the ids here: contentText, contentImage and contentTitle are read
   * from the three v3_item_chating_content_itl ids, so match layout and code by id, not by name.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView contentTitle;

  private ItemChatLinkRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatFail,
      @NonNull LinearLayout llChatLink, @NonNull LinearLayout llMask,
      @NonNull ProgressBar pbChatSending, @NonNull RelativeLayout rlChatMsgStatus,
      @NonNull TextView tvChatTime, @NonNull TextView tvProgress, @NonNull TextView contentText,
      @NonNull ImageView contentImage, @NonNull TextView contentTitle) {
    this.rootView = rootView;
    this.ivChatFail = ivChatFail;
    this.llChatLink = llChatLink;
    this.llMask = llMask;
    this.pbChatSending = pbChatSending;
    this.rlChatMsgStatus = rlChatMsgStatus;
    this.tvChatTime = tvChatTime;
    this.tvProgress = tvProgress;
    this.contentText = contentText;
    this.contentImage = contentImage;
    this.contentTitle = contentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The returned root is the view passed to bind itself, not a child found by id.
    return rootView;
  }

  @NonNull
  public static ItemChatLinkRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLinkRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to inflate is always false, and attaching happens through addView
    // instead, so the method always returns the inflated root rather than the parent; a null
    // parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_link_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLinkRightBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are absent: a missing
      // iv_chat_fail is named even if later ids are missing too.
      id = R.id.iv_chat_fail;
      ImageView ivChatFail = rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.ll_chat_link;
      LinearLayout llChatLink = rootView.findViewById(id);
      if (llChatLink == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout llMask = rootView.findViewById(id);
      if (llMask == null) {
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

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_itl_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_itl_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_itl_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass; otherwise ClassCastException is
      // thrown after all ten lookups succeeded.
      return new ItemChatLinkRightBinding((LinearLayout) rootView, ivChatFail, llChatLink, llMask,
          pbChatSending, rlChatMsgStatus, tvChatTime, tvProgress, contentText, contentImage,
          contentTitle);
    }
    // Example: if pb_chat_sending is absent, the first three lookups succeed, the fourth breaks
    // out with id set to R.id.pb_chat_sending, and its full resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
