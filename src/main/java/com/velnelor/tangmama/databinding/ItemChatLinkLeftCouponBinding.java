/*
 * Gives typed access to the eight child views of the item_chat_link_left_coupon layout, so callers
 * skip repeated lookups by id. Both inflate overloads end in bind. bind finds each required child
 * by id in a fixed order and builds the object only when every one is present. The first absent id
 * stops the search and is reported through a NullPointerException. An instance holds only final
 * references, so it can be kept beside its root view and reused while that view lives.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * The private constructor is reached only from bind, after every lookup returned non-null, so a
 * held instance never has a null field.
 */
public final class ItemChatLinkLeftCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChatLink;

  @NonNull
  public final TextView moneySymbol;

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

  private ItemChatLinkLeftCouponBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChatLink, @NonNull TextView moneySymbol,
      @NonNull TextView tvChatTime, @NonNull TextView tvContent, @NonNull TextView tvMoney,
      @NonNull TextView tvSummary, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llChatLink = llChatLink;
    this.moneySymbol = moneySymbol;
    this.tvChatTime = tvChatTime;
    this.tvContent = tvContent;
    this.tvMoney = tvMoney;
    this.tvSummary = tvSummary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received rather than looked up; this is the view to add to a
    // container or hand to a row holder.
    return rootView;
  }

  @NonNull
  public static ItemChatLinkLeftCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container; use the
    // three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLinkLeftCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent supply layout parameters,
    // while the inflated root stays the returned view; attachToParent true with a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_link_left_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLinkLeftCouponBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, and only after all eight child lookups succeeded.
      return new ItemChatLinkLeftCouponBinding((LinearLayout) rootView, llChatLink, moneySymbol,
          tvChatTime, tvContent, tvMoney, tvSummary, tvTime, tvTitle);
    }
    // Example: if tv_money is absent, the lookups for ll_chat_link through tv_content succeed and
    // id holds R.id.tv_money. The message then ends with that id's full name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
