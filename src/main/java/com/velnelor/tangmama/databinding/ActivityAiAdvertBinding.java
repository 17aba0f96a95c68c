/*
 * Binds the AI advert layout, rooted at a RelativeLayout, to typed references for its five child
 * views. The inflate overloads create the tree from the layout resource and delegate to bind. bind
 * looks the five ids up in order and builds the object only when all of them are present;
 * otherwise it throws with the name of the first absent id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityAiAdvertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAiAdvert;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAiNot;

  @NonNull
  public final TextView tvAiShop;

  /**
   * Reachable only through bind, so every field is known to be non-null.
   */
  private ActivityAiAdvertBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAiAdvert,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlTitle, @NonNull TextView tvAiNot,
      @NonNull TextView tvAiShop) {
    this.rootView = rootView;
    this.ivAiAdvert = ivAiAdvert;
    this.ivClose = ivClose;
    this.rlTitle = rlTitle;
    this.tvAiNot = tvAiNot;
    this.tvAiShop = tvAiShop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed to the inflater,
    // which keeps the returned view the layout root. parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_ai_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing all five ids. Which check fails first depends on
   * the lookup order, from iv_ai_advert through tv_ai_shop.
   */
  @NonNull
  public static ActivityAiAdvertBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If, say, iv_close and rl_title are both absent, only iv_close is reported. The break happens
    // at the first null, so the later lookups never run.
    missingId: {
      id = R.id.iv_ai_advert;
      ImageView ivAiAdvert = rootView.findViewById(id);
      if (ivAiAdvert == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_ai_not;
      TextView tvAiNot = rootView.findViewById(id);
      if (tvAiNot == null) {
        break missingId;
      }

      id = R.id.tv_ai_shop;
      TextView tvAiShop = rootView.findViewById(id);
      if (tvAiShop == null) {
        break missingId;
      }

      return new ActivityAiAdvertBinding((RelativeLayout) rootView, ivAiAdvert, ivClose, rlTitle,
          tvAiNot, tvAiShop);
    }
    // The name is read from rootView's own Resources, so the message uses the resource table the
    // view was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
