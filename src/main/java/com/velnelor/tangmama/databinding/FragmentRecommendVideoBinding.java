/*
 * Binds the recommended video layout: a refreshable container and a video list, found under a
 * LinearLayout root. Unlike the other fields, contentLayout is not searched for; it is the root
 * itself, so getRoot and contentLayout return the same object. bind fails with a
 * NullPointerException naming the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRecommendVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView videoListRecyclerView;

  @NonNull
  public final SmartRefreshLayout videoRefreshLayout;

  private FragmentRecommendVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView videoListRecyclerView,
      @NonNull SmartRefreshLayout videoRefreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.videoListRecyclerView = videoListRecyclerView;
    this.videoRefreshLayout = videoRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView below does that only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendVideoBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the missing-view check is ever reached.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // If this lookup fails, id is video_list_recyclerview. If it succeeds and the refresh layout
      // is missing, id has moved on to video_refresh_layout.
      id = R.id.video_list_recyclerview;
      RecyclerView videoListRecyclerView = rootView.findViewById(id);
      if (videoListRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_refresh_layout;
      SmartRefreshLayout videoRefreshLayout = rootView.findViewById(id);
      if (videoRefreshLayout == null) {
        break missingId;
      }

      return new FragmentRecommendVideoBinding((LinearLayout) rootView, contentLayout,
          videoListRecyclerView, videoRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
