/*
 * Binds the four required views of the activity_share_topic_detail layout: a list, its
 * SmartRefreshLayout, a TitleView and a text view, all under a LinearLayout root. Both inflate
 * overloads hand the inflated root to bind, which looks the views up in order and throws on the
 * first missing one.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityShareTopicDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvTopicShare;

  private ActivityShareTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView,
      @NonNull TitleView titleView, @NonNull TextView tvTopicShare) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.srlView = srlView;
    this.titleView = titleView;
    this.tvTopicShare = tvTopicShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: a non-null parent whenever attachToParent is true, because parent.addView is
   * called without a check.
   */
  @NonNull
  public static ActivityShareTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root even when a
    // parent is supplied; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_share_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the final cast to LinearLayout throws ClassCastException unless the root
   * is one, and that check runs only after every lookup succeeds.
   */
  @NonNull
  public static ActivityShareTopicDetailBinding bind(@NonNull View rootView) {
    // The id of the first missing view is left in `id` for the error message.
    int id;
    // Each break leaves id at the view that was not found. If srl_view is absent, for example, the
    // error names srl_view and title_view and tv_topic_share are never searched.
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_topic_share;
      TextView tvTopicShare = rootView.findViewById(id);
      if (tvTopicShare == null) {
        break missingId;
      }

      return new ActivityShareTopicDetailBinding((LinearLayout) rootView, rvView, srlView,
          titleView, tvTopicShare);
    }
    // The message uses the full resource name, not the raw integer, so the missing view is
    // identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
