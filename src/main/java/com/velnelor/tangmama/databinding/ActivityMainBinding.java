/*
 * Gives an inflated R.layout.activity_main tree typed fields for a FrameLayout, six LinearLayout
 * footer items, an ImageView and a TextView. Either inflate overload creates the root and hands it
 * to bind, which is the only way to get an instance. bind looks up the nine views in a fixed order
 * and returns a binding only when all nine exist. Every field is final and set once in the
 * constructor, so a binding always points at views of the single tree it was built from.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Holds the views of R.layout.activity_main, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final LinearLayout footItemDoctor;

  @NonNull
  public final LinearLayout footItemHome;

  @NonNull
  public final LinearLayout footItemMine;

  @NonNull
  public final LinearLayout footItemRecode;

  @NonNull
  public final LinearLayout footItemShare;

  @NonNull
  public final LinearLayout footItemShop;

  @NonNull
  public final ImageView ivFootDoctor;

  @NonNull
  public final TextView tvUnreadCount;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMain,
      @NonNull LinearLayout footItemDoctor, @NonNull LinearLayout footItemHome,
      @NonNull LinearLayout footItemMine, @NonNull LinearLayout footItemRecode,
      @NonNull LinearLayout footItemShare, @NonNull LinearLayout footItemShop,
      @NonNull ImageView ivFootDoctor, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.footItemDoctor = footItemDoctor;
    this.footItemHome = footItemHome;
    this.footItemMine = footItemMine;
    this.footItemRecode = footItemRecode;
    this.footItemShare = footItemShare;
    this.footItemShop = footItemShop;
    this.ivFootDoctor = ivFootDoctor;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root without container layout params, ready to be
    // passed to a call such as setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's root rather than the parent; when attachToParent
    // is true the root is added by hand on the next lines instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block ends at the first lookup that returns null, leaving that view's id in id.
    // For example, if fl_main and foot_item_doctor are found but foot_item_home is not, id stays
    // R.id.foot_item_home and the six later lookups are skipped.
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.foot_item_doctor;
      LinearLayout footItemDoctor = rootView.findViewById(id);
      if (footItemDoctor == null) {
        break missingId;
      }

      id = R.id.foot_item_home;
      LinearLayout footItemHome = rootView.findViewById(id);
      if (footItemHome == null) {
        break missingId;
      }

      id = R.id.foot_item_mine;
      LinearLayout footItemMine = rootView.findViewById(id);
      if (footItemMine == null) {
        break missingId;
      }

      id = R.id.foot_item_recode;
      LinearLayout footItemRecode = rootView.findViewById(id);
      if (footItemRecode == null) {
        break missingId;
      }

      id = R.id.foot_item_share;
      LinearLayout footItemShare = rootView.findViewById(id);
      if (footItemShare == null) {
        break missingId;
      }

      id = R.id.foot_item_shop;
      LinearLayout footItemShop = rootView.findViewById(id);
      if (footItemShop == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so how these views are nested does
      // not matter, only that each id is present somewhere in it.
      id = R.id.iv_foot_doctor;
      ImageView ivFootDoctor = rootView.findViewById(id);
      if (ivFootDoctor == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = rootView.findViewById(id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The cast needs a LinearLayout as the layout's root element; any other root type throws
      // ClassCastException here, not a missing-view error.
      return new ActivityMainBinding((LinearLayout) rootView, flMain, footItemDoctor, footItemHome,
          footItemMine, footItemRecode, footItemShare, footItemShop, ivFootDoctor, tvUnreadCount);
    }
    // Reached only through a break; the resource name of the first absent id goes into the
    // exception text, so only that one view is reported even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
