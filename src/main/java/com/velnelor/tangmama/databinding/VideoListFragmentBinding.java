/*
 * Holds typed references to the video_list_fragment layout: a FrameLayout root holding an
 * ImageView, a LinearLayout, a RecyclerView and a SmartRefreshLayout. The inflate methods inflate
 * the layout and pass its root to bind. bind looks up the four children by id, stops at the first
 * one it cannot find, and otherwise builds the instance through the private constructor. Callers
 * such as a fragment can hand getRoot to the framework and reach the list and refresh views
 * through the public fields.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView image01View;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView videoRecyclerView;

  @NonNull
  public final SmartRefreshLayout videoRefreshLayout;

  private VideoListFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView image01View,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView videoRecyclerView,
      @NonNull SmartRefreshLayout videoRefreshLayout) {
    this.root = rootView;
    this.image01View = image01View;
    this.contentLayout = contentLayout;
    this.videoRecyclerView = videoRecyclerView;
    this.videoRefreshLayout = videoRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the layout root itself, not the parent, comes back for bind.
    // A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.video_list_fragment, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The four lookups run in declaration order, so the first absent id is the one reported.
      id = R.id.iv_01;
      ImageView image01View = rootView.findViewById(id);
      if (image01View == null) {
        break missingId;
      }

      id = R.id.rl_01;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.video_recyclerview;
      RecyclerView videoRecyclerView = rootView.findViewById(id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_refresh_layout;
      // The refresh container comes from the SmartRefreshLayout library and is found like any
      // other view.
      SmartRefreshLayout videoRefreshLayout = rootView.findViewById(id);
      if (videoRefreshLayout == null) {
        break missingId;
      }

      // Binding a view that is not a FrameLayout throws ClassCastException here, even when all
      // four children are present.
      return new VideoListFragmentBinding((FrameLayout) rootView, image01View, contentLayout,
          videoRecyclerView, videoRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
