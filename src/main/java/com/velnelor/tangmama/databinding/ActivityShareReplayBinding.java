/*
 * Binds the four child views of the activity_share_replay layout: a RelativeLayout, a
 * RecyclerView, a SmartRefreshLayout and a TitleView. inflate inflates the layout and passes the
 * root to bind. bind finds the four views in a fixed order and throws at the first missing one;
 * otherwise it calls the private constructor. bottomView, recyclerView, refreshLayout and titleBar
 * receive the same objects as rlCommentReplay, rvView, srlView and titleView, so each pair names
 * one view.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityShareReplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlCommentReplay;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TitleView titleView;

  /**
   * bind passes rlCommentReplay here too, so this field and rlCommentReplay are one view.
   */
  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleView titleBar;

  private ActivityShareReplayBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlCommentReplay, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView, @NonNull TitleView titleView,
      @NonNull RelativeLayout bottomView,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleView titleBar) {
    this.rootView = rootView;
    this.rlCommentReplay = rlCommentReplay;
    this.rvView = rvView;
    this.srlView = srlView;
    this.titleView = titleView;
    this.bottomView = bottomView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned value is the inflated layout, not parent;
    // attaching, when asked for, happens next.
    View root = inflater.inflate(R.layout.activity_share_replay, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareReplayBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the first view not
    // found.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent only rl_comment_replay, the
      // earliest, is reported.
      id = R.id.rl_comment_replay;
      RelativeLayout rlCommentReplay = (RelativeLayout) rootView.findViewById(id);
      if (rlCommentReplay == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = (RecyclerView) rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = (SmartRefreshLayout) rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws; the last four arguments repeat the
      // four views in the same order.
      return new ActivityShareReplayBinding((LinearLayout) rootView, rlCommentReplay, rvView,
          srlView, titleView,
          rlCommentReplay,
          rvView,
          srlView,
          titleView);
    }
    // Reached only after a break; builds the error message from the full resource name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
