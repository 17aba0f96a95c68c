/*
 * Gives typed access to the ten views of the item_notice_link_left_coupon layout, whose root is
 * kept as a LinearLayout. Both inflate overloads inflate that layout and pass its root to bind.
 * bind finds each child by ID and only then calls the private constructor, so an instance exists
 * only with every field pointing at a found view. getRoot hands back the same root that bind
 * received.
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
 * Every field is final and assigned once in the private constructor, so a binding never changes
 * which views it points to after bind returns.
 */
public final class ItemNoticeLinkLeftCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatHead;

  @NonNull
  public final LinearLayout llChatLink;

  @NonNull
  public final TextView moneySymbol;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemNoticeLinkLeftCouponBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatHead, @NonNull LinearLayout llChatLink,
      @NonNull TextView moneySymbol, @NonNull TextView tvChatName, @NonNull TextView tvChatTime,
      @NonNull TextView tvContent, @NonNull TextView tvMoney, @NonNull TextView tvSummary,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.llChatLink = llChatLink;
    this.moneySymbol = moneySymbol;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
    this.tvContent = tvContent;
    this.tvMoney = tvMoney;
    this.tvSummary = tvSummary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the root's layout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeLinkLeftCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false inflates the root without parent-derived layout params and
    // leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeLinkLeftCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's own root rather than the parent, while
    // a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.item_notice_link_left_coupon, parent, false);
    if (attachToParent) {
      // Attachment happens here instead, so passing true with a null parent fails at this call
      // with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeLinkLeftCouponBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID just tried. For
    // example, if tv_chat_name and tv_title are both absent, the block stops at tv_chat_name, the
    // fourth lookup, and that is the name reported.
    missingId: {
      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.ll_chat_link;
      LinearLayout llChatLink = rootView.findViewById(id);
      if (llChatLink == null) {
        break missingId;
      }

      id = R.id.money_symbol;
      TextView moneySymbol = rootView.findViewById(id);
      if (moneySymbol == null) {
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

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = rootView.findViewById(id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException even though all ten views were found.
      return new ItemNoticeLinkLeftCouponBinding((LinearLayout) rootView, ivChatHead, llChatLink,
          moneySymbol, tvChatName, tvChatTime, tvContent, tvMoney, tvSummary, tvTime, tvTitle);
    }
    // Reached only after a break; getResourceName maps the numeric ID back to its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
