/*
 * Binds the list, the pull-to-refresh container and the title bar of the activity_prenatal_warn
 * layout to fields on a LinearLayout root. Either inflate overload builds the tree and passes its
 * root to bind, which can also wrap an existing tree. bind looks up three ids in order and throws
 * on the first one absent. It fills five fields, because two of them are second names for views
 * already bound.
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

public final class ActivityPrenatalWarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Holds the SmartRefreshLayout found under srl_view.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView titleView;

  /**
   * Holds the same RecyclerView object as rvView, because bind passes rvView for both parameters.
   * Either name reaches the one list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same SmartRefreshLayout object as smartRefreshLayout, because bind passes it for
   * both parameters.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityPrenatalWarnBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TitleView titleView,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrenatalWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrenatalWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_prenatal_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrenatalWarnBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. rvView and smartRefreshLayout are each passed twice,
      // filling five fields from three lookups.
      return new ActivityPrenatalWarnBinding((LinearLayout) rootView, rvView, smartRefreshLayout,
          titleView,
          rvView,
          smartRefreshLayout);
    }
    // id holds the id that failed. If rv_view and srl_view are found but title_view is not, the
    // message names title_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
