/*
 * Builds a ViewBinding over R.layout.activity_blood_pressure_record that exposes three views found
 * under a LinearLayout root. The inflate overloads lead to bind, which looks up rv_view, srl_view
 * and title_view in that order and passes them to the private constructor. recordList and
 * refreshLayout get no lookup of their own; they alias rvView and srlView.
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

public final class ActivityBloodPressureRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TitleView titleView;

  /**
   * Same RecyclerView as rvView; setting an adapter through either field affects one list.
   */
  @NonNull
  public final RecyclerView recordList;

  /**
   * Same SmartRefreshLayout as srlView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityBloodPressureRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView,
      @NonNull TitleView titleView,
      @NonNull RecyclerView recordList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.srlView = srlView;
    this.titleView = titleView;
    this.recordList = recordList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressureRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_blood_pressure_record, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureRecordBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks here with id naming that view. With both srl_view and title_view
    // missing, srl_view is reported because it is checked first.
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

      // Throws ClassCastException if the root is not a LinearLayout; rvView and srlView are passed
      // twice to fill the alias fields.
      return new ActivityBloodPressureRecordBinding((LinearLayout) rootView, rvView, srlView,
          titleView,
          rvView,
          srlView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
