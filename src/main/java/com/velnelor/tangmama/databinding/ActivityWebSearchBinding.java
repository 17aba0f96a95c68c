/*
 * Binds the web search layout: an edit field, a finish image, a progress bar and a web view are
 * found by id under a LinearLayout root and kept as final fields. inflate inflates the layout
 * detached, optionally adds it to a parent, and hands its root to bind. bind checks four ids in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.tencent.smtt.sdk.WebView;

public final class ActivityWebSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivBack;

  private ActivityWebSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivFinish, @NonNull ProgressBar progressBar, @NonNull WebView webView,
      @NonNull EditText etKeyword,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivFinish = ivFinish;
    this.progressBar = progressBar;
    this.webView = webView;
    this.etKeyword = etKeyword;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root is inflated without parent layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root bind expects.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that, on a null result, the break leaves the failing
    // id for the message below.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = (ImageView) rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // WebView here is the com.tencent.smtt.sdk class, so the element with id web_view must be of
      // that type.
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebSearchBinding((LinearLayout) rootView, etSearch, ivFinish, progressBar,
          webView,
          etSearch,
          ivFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
