/*
 * Binds the weight record layout, keeping a RecyclerView, a SmartRefreshLayout and the title bar
 * under a LinearLayout root as final fields found by id. Both inflate overloads inflate the layout
 * detached, optionally add it to a parent, and pass its root to bind. bind builds the binding only
 * when all three views are present; otherwise it throws a NullPointerException naming the first
 * missing id.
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
import com.velnelor.tangmama.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 体重记录页面
 */
public final class ActivityWeightRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RecyclerView and SmartRefreshLayout come from libraries outside the platform widgets. The
   * layout elements must be those classes for the casts in bind to hold.
   */
  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TitleView titleView;

  private ActivityWeightRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.srlView = srlView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weight_record, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeightRecordBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is list, refresh layout, title. When a break happens, id holds the view
    // that was being looked up.
    missingId: {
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

      return new ActivityWeightRecordBinding((LinearLayout) rootView, rvView, srlView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
