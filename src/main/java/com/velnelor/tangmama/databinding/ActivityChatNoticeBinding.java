/*
 * Holds references to the views of the activity_chat_notice layout, whose outer element must be a
 * LinearLayout. inflate creates the tree and passes it to bind. bind checks five ids in order and
 * throws on the first absent one; otherwise it hands the results to the private constructor. Three
 * extra fields (emptyIcon, recyclerView, refreshLayout) hold the same objects as ivEmpty, rvView
 * and srlView.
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
import com.velnelor.tangmama.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChatNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llLoadMore;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TitleView titleView;

  /**
   * Same ImageView as ivEmpty. bind passes the one iv_empty lookup result twice.
   */
  @NonNull
  public final ImageView emptyIcon;

  /**
   * Same RecyclerView as rvView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same SmartRefreshLayout as srlView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The last three parameters repeat earlier arguments, so their order must match the call in
   * bind.
   */
  private ActivityChatNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llLoadMore, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView, @NonNull TitleView titleView,
      @NonNull ImageView emptyIcon,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llLoadMore = llLoadMore;
    this.rvView = rvView;
    this.srlView = srlView;
    this.titleView = titleView;
    this.emptyIcon = emptyIcon;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityChatNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so layout params come from it, then attaches only
    // when asked.
    View root = inflater.inflate(R.layout.activity_chat_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports the first missing id in lookup order. For example, if both iv_empty and rv_view are
   * absent, the message names iv_empty.
   */
  @NonNull
  public static ActivityChatNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_load_more;
      LinearLayout llLoadMore = (LinearLayout) rootView.findViewById(id);
      if (llLoadMore == null) {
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

      // The root is cast to LinearLayout only after all five lookups succeed. The trailing
      // arguments reuse locals to fill the alias fields.
      return new ActivityChatNoticeBinding((LinearLayout) rootView, ivEmpty, llLoadMore, rvView,
          srlView, titleView,
          ivEmpty,
          rvView,
          srlView);
    }
    // getResourceName gives the package:type/entry name of the missing id, used in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
