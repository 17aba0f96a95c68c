/*
 * Gives typed access to the eight child views of the item_chat_shop_right layout, including a
 * progress bar and a relative layout among the image and text views. Both inflate overloads feed
 * the inflated root to bind. bind resolves each required id in a fixed order. It constructs the
 * object only when every view exists, and otherwise throws a NullPointerException naming the first
 * absent id. The instance holds final references only, so it can be stored with its root view and
 * reused across updates without further lookups.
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
 * Objects are built solely by bind through the private constructor, after every lookup returned
 * non-null, so no field of a held instance is null.
 */
public final class ItemChatShopRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final ImageView ivChatShop;

  @NonNull
  public final LinearLayout llChatLink;

  @NonNull
  public final ProgressBar pbChatSending;

  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final TextView tvChatContentContent;

  @NonNull
  public final TextView tvChatContentTitle;

  @NonNull
  public final TextView tvChatTime;

  private ItemChatShopRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatFail,
      @NonNull ImageView ivChatShop, @NonNull LinearLayout llChatLink,
      @NonNull ProgressBar pbChatSending, @NonNull RelativeLayout rlChatMsgStatus,
      @NonNull TextView tvChatContentContent, @NonNull TextView tvChatContentTitle,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatFail = ivChatFail;
    this.ivChatShop = ivChatShop;
    this.llChatLink = llChatLink;
    this.pbChatSending = pbChatSending;
    this.rlChatMsgStatus = rlChatMsgStatus;
    this.tvChatContentContent = tvChatContentContent;
    this.tvChatContentTitle = tvChatContentTitle;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root returned is the same view passed to bind; it is never searched for by id.
    return rootView;
  }

  @NonNull
  public static ItemChatShopRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatShopRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and attached afterwards by addView,
    // so bind always receives the inflated root; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_chat_shop_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatShopRightBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Ids are checked in this order, so when several are absent, iv_chat_fail is reported ahead
      // of any later missing id.
      id = R.id.iv_chat_fail;
      ImageView ivChatFail = rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.iv_chat_shop;
      ImageView ivChatShop = rootView.findViewById(id);
      if (ivChatShop == null) {
        break missingId;
      }

      id = R.id.ll_chat_link;
      LinearLayout llChatLink = rootView.findViewById(id);
      if (llChatLink == null) {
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

      id = R.id.tv_chat_content_content;
      TextView tvChatContentContent = rootView.findViewById(id);
      if (tvChatContentContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_content_title;
      TextView tvChatContentTitle = rootView.findViewById(id);
      if (tvChatContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here,
      // after all eight child lookups passed.
      return new ItemChatShopRightBinding((LinearLayout) rootView, ivChatFail, ivChatShop,
          llChatLink, pbChatSending, rlChatMsgStatus, tvChatContentContent, tvChatContentTitle,
          tvChatTime);
    }
    // Example: if iv_chat_fail through rl_chat_msg_status are found but tv_chat_content_content is
    // not, id holds R.id.tv_chat_content_content. The exception message then ends with its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
