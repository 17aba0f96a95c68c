/*
 * Gives typed access to seven views of the item_notice_shop_left layout under a LinearLayout root:
 * two images, one inner LinearLayout and four text views. inflate builds the view tree from that
 * layout and passes its root to bind. bind resolves each view by ID before constructing the
 * binding, so no field is ever null.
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

public final class ItemNoticeShopLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatHead;

  @NonNull
  public final ImageView ivChatShop;

  @NonNull
  public final LinearLayout llChatLink;

  @NonNull
  public final TextView tvChatContentContent;

  @NonNull
  public final TextView tvChatContentTitle;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvChatTime;

  private ItemNoticeShopLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatHead,
      @NonNull ImageView ivChatShop, @NonNull LinearLayout llChatLink,
      @NonNull TextView tvChatContentContent, @NonNull TextView tvChatContentTitle,
      @NonNull TextView tvChatName, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.ivChatShop = ivChatShop;
    this.llChatLink = llChatLink;
    this.tvChatContentContent = tvChatContentContent;
    this.tvChatContentTitle = tvChatContentTitle;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
  }

  /**
   * Returns the exact root passed to bind, typed as LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeShopLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeShopLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root itself; a parent, when present, only supplies
    // layout params at this step.
    View root = inflater.inflate(R.layout.item_notice_shop_left, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeShopLeftBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order shown, and the first null breaks out with id left on the failing
    // ID. For example, with iv_chat_shop and tv_chat_time both absent, iv_chat_shop, the second
    // lookup, is the one named.
    missingId: {
      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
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

      // Only reached when all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is some view type other than LinearLayout.
      return new ItemNoticeShopLeftBinding((LinearLayout) rootView, ivChatHead, ivChatShop,
          llChatLink, tvChatContentContent, tvChatContentTitle, tvChatName, tvChatTime);
    }
    // getResourceName converts the integer ID into its readable resource name, so the exception
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
