/*
 * Binds the share list layout under a LinearLayout root. It holds a categories strip made of an
 * image, its container and a RecyclerViewAtViewPager2, plus a main list and a SmartRefreshLayout.
 * inflate produces the view and passes it to bind. bind checks five ids in order and either
 * returns a fully populated binding or throws, naming the first absent id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.RecyclerViewAtViewPager2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentShareListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareCategoriesImage;

  @NonNull
  public final LinearLayout shareCategoriesLayout;

  /**
   * Typed as the app's RecyclerViewAtViewPager2 rather than RecyclerView, so code using this field
   * can reach that class's own members.
   */
  @NonNull
  public final RecyclerViewAtViewPager2 shareCategoriesRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentShareListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shareCategoriesImage, @NonNull LinearLayout shareCategoriesLayout,
      @NonNull RecyclerViewAtViewPager2 shareCategoriesRecyclerView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.shareCategoriesImage = shareCategoriesImage;
    this.shareCategoriesLayout = shareCategoriesLayout;
    this.shareCategoriesRecyclerView = shareCategoriesRecyclerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent but does not attach; addView below attaches
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareListBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    // Example: if only srl_view is missing, the first four lookups succeed and the exception names
    // srl_view.
    missingId: {
      id = R.id.iv_share_categories;
      ImageView shareCategoriesImage = rootView.findViewById(id);
      if (shareCategoriesImage == null) {
        break missingId;
      }

      id = R.id.ll_share_categories;
      LinearLayout shareCategoriesLayout = rootView.findViewById(id);
      if (shareCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.rv_share_categories;
      // The generic findViewById result is cast on assignment, so an rv_share_categories view of a
      // plain RecyclerView type throws ClassCastException instead of the missing-view message.
      RecyclerViewAtViewPager2 shareCategoriesRecyclerView = rootView.findViewById(id);
      if (shareCategoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // after all five views were found.
      return new FragmentShareListBinding((LinearLayout) rootView, shareCategoriesImage,
          shareCategoriesLayout, shareCategoriesRecyclerView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
