/*
 * Binds the item_notice_link_left layout, a LinearLayout root containing two images, a nested
 * LinearLayout and five text views. bind resolves all eight children in one pass, and the private
 * constructor stores them in final fields so callers reach each view directly. A missing child
 * aborts binding with a NullPointerException that names it, so no holder exists with an absent
 * view. Both inflate overloads create the tree and then pass it to bind.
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

public final class ItemNoticeLinkLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatHead;

  @NonNull
  public final ImageView ivChatLink;

  @NonNull
  public final LinearLayout llChatLink;

  @NonNull
  public final TextView tvChatContentContent;

  @NonNull
  public final TextView tvChatContentPrice;

  @NonNull
  public final TextView tvChatContentTitle;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Argument order must match the order in which bind supplies the views. Several share a type
   * (two ImageViews, five TextViews), so swapping two of them would still compile.
   */
  private ItemNoticeLinkLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatHead,
      @NonNull ImageView ivChatLink, @NonNull LinearLayout llChatLink,
      @NonNull TextView tvChatContentContent, @NonNull TextView tvChatContentPrice,
      @NonNull TextView tvChatContentTitle, @NonNull TextView tvChatName,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.ivChatLink = ivChatLink;
    this.llChatLink = llChatLink;
    this.tvChatContentContent = tvChatContentContent;
    this.tvChatContentPrice = tvChatContentPrice;
    this.tvChatContentTitle = tvChatContentTitle;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeLinkLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeLinkLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root. The optional addView below
    // performs the attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notice_link_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeLinkLeftBinding bind(@NonNull View rootView) {
    int id;
    // Eight checks share one exit. id is reassigned before each search, so the thrown message
    // names whichever view failed first. For example, it names tv_chat_content_price when the
    // first four views are present and that one is absent.
    missingId: {
      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.iv_chat_link;
      ImageView ivChatLink = rootView.findViewById(id);
      if (ivChatLink == null) {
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

      id = R.id.tv_chat_content_price;
      TextView tvChatContentPrice = rootView.findViewById(id);
      if (tvChatContentPrice == null) {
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

      // Reached only when all eight lookups succeed; the cast requires a LinearLayout root.
      return new ItemNoticeLinkLeftBinding((LinearLayout) rootView, ivChatHead, ivChatLink,
          llChatLink, tvChatContentContent, tvChatContentPrice, tvChatContentTitle, tvChatName,
          tvChatTime);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
