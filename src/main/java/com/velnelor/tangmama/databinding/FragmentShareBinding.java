/*
 * Binds the share screen layout under a LinearLayout root: a banner, a title row with message and
 * send icons, an empty-state block, a topic list, a tab strip and a pager. All of them are held in
 * final public fields. Callers reach bind either directly with an existing root or through
 * inflate. bind checks ten ids in a fixed order, stops at the first absent one and throws with its
 * resource name.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.ShareTabLayout;
import com.youth.banner.Banner;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerView;

  /**
   * bind searches every id from the root, so how this or any other view is nested does not affect
   * the lookups.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView shareMsgImage;

  @NonNull
  public final ImageView shareSendImage;

  @NonNull
  public final LinearLayout shareEmptyLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RecyclerView topicRecyclerView;

  @NonNull
  public final ShareTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentShareBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView emptyImage,
      @NonNull ImageView shareMsgImage, @NonNull ImageView shareSendImage,
      @NonNull LinearLayout shareEmptyLayout, @NonNull RelativeLayout titleLayout,
      @NonNull RecyclerView topicRecyclerView, @NonNull ShareTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyImage = emptyImage;
    this.shareMsgImage = shareMsgImage;
    this.shareSendImage = shareSendImage;
    this.shareEmptyLayout = shareEmptyLayout;
    this.titleLayout = titleLayout;
    this.topicRecyclerView = topicRecyclerView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only shapes the layout params; the view is attached by addView
    // below, and only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    // The ten checks run in field order. Example: a layout lacking both iv_share_msg and vp_view
    // reports iv_share_msg, because lookups stop at the first failure.
    missingId: {
      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cl_view;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_share_msg;
      ImageView shareMsgImage = rootView.findViewById(id);
      if (shareMsgImage == null) {
        break missingId;
      }

      id = R.id.iv_share_send;
      ImageView shareSendImage = rootView.findViewById(id);
      if (shareSendImage == null) {
        break missingId;
      }

      id = R.id.ll_share_empty;
      LinearLayout shareEmptyLayout = rootView.findViewById(id);
      if (shareEmptyLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView topicRecyclerView = rootView.findViewById(id);
      if (topicRecyclerView == null) {
        break missingId;
      }

      id = R.id.tbl_view;
      // findViewById returns a generic type, so this assignment casts. If tbl_view is not a
      // ShareTabLayout, it throws ClassCastException here rather than the missing-view exception.
      ShareTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all ten views are non-null; the root cast is the last check that can
      // fail.
      return new FragmentShareBinding((LinearLayout) rootView, bannerView, coordinatorLayout,
          emptyImage, shareMsgImage, shareSendImage, shareEmptyLayout, titleLayout,
          topicRecyclerView, tabLayout, viewPager);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
