/*
 * Binds the base rate editing screen by resolving a TitleView, an EditBasisRateChartView, a
 * RecyclerView, two ImageViews and four TextViews under the layout's root LinearLayout. inflate
 * builds the hierarchy and passes its root to bind. bind looks up each child in turn and, once all
 * nine are present, creates an immutable holder. If any child is absent, bind throws a
 * NullPointerException naming the first one missing, and no holder is returned.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.velnelor.tangmama.widget.chart.EditBasisRateChartView;

public final class ActivityEditBaseRateBinding implements ViewBinding {
  /**
   * The root returned by getRoot, which is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView appBtn;

  @NonNull
  public final EditBasisRateChartView chartView;

  @NonNull
  public final ImageView ivBaseRateLast;

  @NonNull
  public final ImageView ivBaseRateTime;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tvBaseRateTime;

  @NonNull
  public final TextView tvBaseRateTotal;

  /**
   * Private, and called only once bind has found every view, so every field of an instance is
   * non-null.
   */
  private ActivityEditBaseRateBinding(@NonNull LinearLayout root, @NonNull TextView appBtn,
      @NonNull EditBasisRateChartView chartView, @NonNull ImageView ivBaseRateLast,
      @NonNull ImageView ivBaseRateTime, @NonNull RecyclerView rvView,
      @NonNull TitleView titleView, @NonNull TextView tv01, @NonNull TextView tvBaseRateTime,
      @NonNull TextView tvBaseRateTotal) {
    this.root = root;
    this.appBtn = appBtn;
    this.chartView = chartView;
    this.ivBaseRateLast = ivBaseRateLast;
    this.ivBaseRateTime = ivBaseRateTime;
    this.rvView = rvView;
    this.titleView = titleView;
    this.tv01 = tv01;
    this.tvBaseRateTime = tvBaseRateTime;
    this.tvBaseRateTotal = tvBaseRateTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEditBaseRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, the usual form for setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBaseRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and passed to
    // bind. The parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_edit_base_rate, parent, false);
    // Attaching needs a non-null parent; a null one makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBaseRateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so with both chart_view and tv_base_rate_total absent, the
      // exception names chart_view.
      id = R.id.app_btn;
      TextView appBtn = rootView.findViewById(id);
      if (appBtn == null) {
        break missingId;
      }

      id = R.id.chart_view;
      // Assigning to EditBasisRateChartView requires the view with this id to be that class or a
      // subclass; otherwise ClassCastException is thrown here.
      EditBasisRateChartView chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.iv_base_rate_last;
      ImageView ivBaseRateLast = rootView.findViewById(id);
      if (ivBaseRateLast == null) {
        break missingId;
      }

      id = R.id.iv_base_rate_time;
      ImageView ivBaseRateTime = rootView.findViewById(id);
      if (ivBaseRateTime == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_base_rate_time;
      TextView tvBaseRateTime = rootView.findViewById(id);
      if (tvBaseRateTime == null) {
        break missingId;
      }

      id = R.id.tv_base_rate_total;
      TextView tvBaseRateTotal = rootView.findViewById(id);
      if (tvBaseRateTotal == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, or it throws ClassCastException.
      return new ActivityEditBaseRateBinding((LinearLayout) rootView, appBtn, chartView,
          ivBaseRateLast, ivBaseRateTime, rvView, titleView, tv01, tvBaseRateTime, tvBaseRateTotal);
    }
    // Names the missing view by its full resource name instead of its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
