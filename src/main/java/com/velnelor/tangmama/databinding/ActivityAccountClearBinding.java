/*
 * View binding for activity_account_clear: bind looks up twelve required children of a
 * LinearLayout root by id and stores them in final fields. The inflate overloads build the layout
 * first and then call bind. The binding is all or nothing: either every field is filled or a
 * NullPointerException names the first id not found.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityAccountClearBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancelStatus;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llCleared;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvBack01;

  @NonNull
  public final TextView tvBack02;

  @NonNull
  public final TextView tvCancelMobile;

  @NonNull
  public final TextView tvCancelTips;

  @NonNull
  public final TextView tvCancelTips1;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvClearCancel;

  /**
   * Private so that only bind, after checking every lookup, can create an instance.
   */
  private ActivityAccountClearBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancelStatus, @NonNull LinearLayout llClear,
      @NonNull LinearLayout llCleared, @NonNull LinearLayout llService,
      @NonNull TitleView titleView, @NonNull TextView tvBack01, @NonNull TextView tvBack02,
      @NonNull TextView tvCancelMobile, @NonNull TextView tvCancelTips,
      @NonNull TextView tvCancelTips1, @NonNull TextView tvClear, @NonNull TextView tvClearCancel) {
    this.rootView = rootView;
    this.ivCancelStatus = ivCancelStatus;
    this.llClear = llClear;
    this.llCleared = llCleared;
    this.llService = llService;
    this.titleView = titleView;
    this.tvBack01 = tvBack01;
    this.tvBack02 = tvBack02;
    this.tvCancelMobile = tvCancelMobile;
    this.tvCancelTips = tvCancelTips;
    this.tvCancelTips1 = tvCancelTips1;
    this.tvClear = tvClear;
    this.tvClearCancel = tvClearCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountClearBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller is left to place getRoot() in a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs, rather
    // than parent; parent is used only for layout params. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_account_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountClearBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break leaves id holding the view that was not
      // found.
      id = R.id.iv_cancel_status;
      ImageView ivCancelStatus = rootView.findViewById(id);
      if (ivCancelStatus == null) {
        break missingId;
      }

      id = R.id.ll_clear;
      LinearLayout llClear = rootView.findViewById(id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_cleared;
      LinearLayout llCleared = rootView.findViewById(id);
      if (llCleared == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = rootView.findViewById(id);
      if (llService == null) {
        break missingId;
      }

      // findViewById searches only this layout's tree, so the shared title_view id resolves to
      // this screen's TitleView.
      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_back_01;
      TextView tvBack01 = rootView.findViewById(id);
      if (tvBack01 == null) {
        break missingId;
      }

      id = R.id.tv_back_02;
      TextView tvBack02 = rootView.findViewById(id);
      if (tvBack02 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_mobile;
      TextView tvCancelMobile = rootView.findViewById(id);
      if (tvCancelMobile == null) {
        break missingId;
      }

      id = R.id.tv_cancel_tips;
      TextView tvCancelTips = rootView.findViewById(id);
      if (tvCancelTips == null) {
        break missingId;
      }

      // tv_cancel_tips and tv_cancel_tips1 are separate ids, each checked on its own.
      id = R.id.tv_cancel_tips1;
      TextView tvCancelTips1 = rootView.findViewById(id);
      if (tvCancelTips1 == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_clear_cancel;
      TextView tvClearCancel = rootView.findViewById(id);
      if (tvClearCancel == null) {
        break missingId;
      }

      // Only reached after twelve non-null lookups; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityAccountClearBinding((LinearLayout) rootView, ivCancelStatus, llClear,
          llCleared, llService, titleView, tvBack01, tvBack02, tvCancelMobile, tvCancelTips,
          tvCancelTips1, tvClear, tvClearCancel);
    }
    // Reached only by a break; getResourceName turns the remaining id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
