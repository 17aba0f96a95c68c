/*
 * Binds the doctor layout's views, a GridView, two ImageViews, a title RelativeLayout, a
 * RecyclerView and a SmartRefreshLayout, to final fields under a LinearLayout root. inflate
 * produces the view tree and passes it to bind. bind checks the six IDs one after another and
 * builds the object only if all are present. Because the constructor is private, every instance
 * comes from bind with non-null fields, and holding it keeps the whole view tree reachable.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView addGrid;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView consultIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentDoctorBinding(@NonNull LinearLayout rootView, @NonNull GridView addGrid,
      @NonNull ImageView icon, @NonNull ImageView consultIcon, @NonNull RelativeLayout titleLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addGrid = addGrid;
    this.icon = icon;
    this.consultIcon = consultIcon;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no container layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from the
    // container's parameters. The manual addView that follows requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a shared failure exit. Any null lookup breaks out with id holding
    // that lookup's ID, so views later in the order are never searched.
    missingId: {
      id = R.id.gd_add;
      GridView addGrid = (GridView) rootView.findViewById(id);
      if (addGrid == null) {
        break missingId;
      }

      id = R.id.iv_01;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_consult_suspension;
      ImageView consultIcon = (ImageView) rootView.findViewById(id);
      if (consultIcon == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six views are found. A root of another
      // type causes ClassCastException instead of the missing-view error.
      return new FragmentDoctorBinding((LinearLayout) rootView, addGrid, icon, consultIcon,
          titleLayout, recyclerView, refreshLayout);
    }
    // Example: if rl_title is absent, the first three lookups succeed, id is R.id.rl_title at the
    // break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
