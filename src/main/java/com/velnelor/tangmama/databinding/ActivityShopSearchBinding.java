/*
 * Binds nine required views of the activity_shop_search layout to final fields: a search box,
 * clear and back images, a recent-searches section with a TagFlowLayout, a progress bar, and a
 * Tencent SDK WebView inside a RelativeLayout. The root must be a LinearLayout. Both inflate
 * overloads funnel into bind, which searches each id in a fixed order and either builds the
 * binding or throws, naming the first missing view.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.tencent.smtt.sdk.WebView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivityShopSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etShopSearch;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivShopSearchClear;

  @NonNull
  public final LinearLayout llShopSearchLately;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlShopWeb;

  @NonNull
  public final TagFlowLayout tflShopSearchLately;

  @NonNull
  public final TextView tvShopSearchLately;

  /**
   * Typed as com.tencent.smtt.sdk.WebView rather than android.webkit.WebView, so callers get that
   * SDK's API; the layout must declare this class under web_view, or the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityShopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etShopSearch, @NonNull ImageView ivFinish,
      @NonNull ImageView ivShopSearchClear, @NonNull LinearLayout llShopSearchLately,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlShopWeb,
      @NonNull TagFlowLayout tflShopSearchLately, @NonNull TextView tvShopSearchLately,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.etShopSearch = etShopSearch;
    this.ivFinish = ivFinish;
    this.ivShopSearchClear = ivShopSearchClear;
    this.llShopSearchLately = llShopSearchLately;
    this.progressBar = progressBar;
    this.rlShopWeb = rlShopWeb;
    this.tflShopSearchLately = tflShopSearchLately;
    this.tvShopSearchLately = tvShopSearchLately;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params taken from a parent.
   */
  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is invoked
   * on it.
   */
  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only to build layout params; passing false keeps the returned view as
    // the layout root, which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.activity_shop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree containing these ids. Each findViewById result is assigned to the
   * declared type, so a view whose id matches but whose class differs throws ClassCastException
   * rather than being reported as missing.
   */
  @NonNull
  public static ActivityShopSearchBinding bind(@NonNull View rootView) {
    // The id of the first missing view is left in `id` for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. For
    // example, if progress_bar is missing after the first four views are found, the error names
    // progress_bar, and rl_shop_web through web_view are never searched.
    missingId: {
      id = R.id.et_shop_search;
      EditText etShopSearch = rootView.findViewById(id);
      if (etShopSearch == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_shop_search_clear;
      ImageView ivShopSearchClear = rootView.findViewById(id);
      if (ivShopSearchClear == null) {
        break missingId;
      }

      id = R.id.ll_shop_search_lately;
      LinearLayout llShopSearchLately = rootView.findViewById(id);
      if (llShopSearchLately == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_shop_web;
      RelativeLayout rlShopWeb = rootView.findViewById(id);
      if (rlShopWeb == null) {
        break missingId;
      }

      id = R.id.tfl_shop_search_lately;
      TagFlowLayout tflShopSearchLately = rootView.findViewById(id);
      if (tflShopSearchLately == null) {
        break missingId;
      }

      id = R.id.tv_shop_search_lately;
      TextView tvShopSearchLately = rootView.findViewById(id);
      if (tvShopSearchLately == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only here, after all nine lookups have passed.
      return new ActivityShopSearchBinding((LinearLayout) rootView, etShopSearch, ivFinish,
          ivShopSearchClear, llShopSearchLately, progressBar, rlShopWeb, tflShopSearchLately,
          tvShopSearchLately, webView);
    }
    // getResourceName turns the int id back into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
