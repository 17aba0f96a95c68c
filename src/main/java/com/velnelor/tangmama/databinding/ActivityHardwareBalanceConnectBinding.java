/*
 * Binds the activity_hardware_balance_connect layout to its root LinearLayout, a RecyclerView and
 * a TitleView. inflate builds the tree and calls bind, which finds rv_view and then title_view and
 * builds the binding only when both are present.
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

public final class ActivityHardwareBalanceConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from rv_view. Any adapter or layout manager has to be set by the caller, since bind
   * only looks the view up.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TitleView titleView;

  private ActivityHardwareBalanceConnectBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView list, @NonNull TitleView titleView) {
    this.rootLayout = rootLayout;
    this.list = list;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so the root is created unattached and without container layout
   * params.
   */
  @NonNull
  public static ActivityHardwareBalanceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareBalanceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent; parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_hardware_balance_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareBalanceConnectBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // rv_view is checked before title_view, so if both are absent the exception names rv_view.
    missingId: {
      id = R.id.rv_view;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityHardwareBalanceConnectBinding((LinearLayout) rootView, list, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
