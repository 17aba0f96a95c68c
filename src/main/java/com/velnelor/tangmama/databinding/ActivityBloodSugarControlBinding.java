/*
 * Wraps the blood-sugar control layout in typed view references. inflate builds the tree from
 * R.layout.activity_blood_sugar_control and passes it to bind. bind looks up six child views by ID
 * and hands them, with the root, to the private constructor, so every instance it returns has all
 * fields set.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBloodSugarControlBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which is how the ViewBinding contract hands the
   * whole tree to setContentView or to a container.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivEtDel;

  @NonNull
  public final LinearLayout llHomeSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSugar;

  @NonNull
  public final TitleView titleView;

  private ActivityBloodSugarControlBinding(@NonNull LinearLayout root, @NonNull EditText etSearch,
      @NonNull ImageView ivEtDel, @NonNull LinearLayout llHomeSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSugar,
      @NonNull TitleView titleView) {
    this.root = root;
    this.etSearch = etSearch;
    this.ivEtDel = ivEtDel;
    this.llHomeSearch = llHomeSearch;
    this.refreshLayout = refreshLayout;
    this.rvSugar = rvSugar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBloodSugarControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so the caller must attach
    // it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. parent is passed only so the root's layout
    // attributes resolve against it, and attaching happens below. A true attachToParent needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_blood_sugar_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodSugarControlBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and its resource name is reported.
    int id;
    // id always holds the last ID tried, so the code after the block names exactly that view. For
    // example, if et_search and iv_et_del are found but ll_home_search is absent, the message ends
    // with a name of the form package:id/ll_home_search.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_et_del;
      ImageView ivEtDel = rootView.findViewById(id);
      if (ivEtDel == null) {
        break missingId;
      }

      id = R.id.ll_home_search;
      LinearLayout llHomeSearch = rootView.findViewById(id);
      if (llHomeSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_sugar;
      RecyclerView rvSugar = rootView.findViewById(id);
      if (rvSugar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a LinearLayout. Any other root type throws
      // ClassCastException even when all six children were found.
      return new ActivityBloodSugarControlBinding((LinearLayout) rootView, etSearch, ivEtDel,
          llHomeSearch, refreshLayout, rvSugar, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
