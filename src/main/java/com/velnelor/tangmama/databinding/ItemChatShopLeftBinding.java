/*
 * Gives typed access to the five child views of the item_chat_shop_left layout: one image, one
 * linear layout and three text views. The inflate overloads produce a root view and pass it to
 * bind. bind looks up each required id in a fixed order and builds the object only if all are
 * found. Otherwise it throws a NullPointerException naming the first missing id. The returned
 * instance keeps final references that stay usable as long as the root view does.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Instances exist only through bind, so each public view field is non-null once an object is
 * returned.
 */
public final class ItemChatShopLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatShop;

  @NonNull
  public final LinearLayout llChatLink;

  @NonNull
  public final TextView tvChatContentContent;

  @NonNull
  public final TextView tvChatContentTitle;

  @NonNull
  public final TextView tvChatTime;

  private ItemChatShopLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatShop,
      @NonNull LinearLayout llChatLink, @NonNull TextView tvChatContentContent,
      @NonNull TextView tvChatContentTitle, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatShop = ivChatShop;
    this.llChatLink = llChatLink;
    this.tvChatContentContent = tvChatContentContent;
    this.tvChatContentTitle = tvChatContentTitle;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view given to bind, returned unchanged; add it to a container or use it as a
    // row's item view.
    return rootView;
  }

  @NonNull
  public static ItemChatShopLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatShopLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false, then adding manually, keeps the inflated root as the value passed to
    // bind; if attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_chat_shop_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatShopLeftBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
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

      // The cast succeeds only when the layout's root is a LinearLayout; a different root type
      // throws ClassCastException.
      return new ItemChatShopLeftBinding((LinearLayout) rootView, ivChatShop, llChatLink,
          tvChatContentContent, tvChatContentTitle, tvChatTime);
    }
    // Example: with iv_chat_shop and ll_chat_link present but tv_chat_content_content absent, id
    // holds R.id.tv_chat_content_content, and its package:type/entry name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
