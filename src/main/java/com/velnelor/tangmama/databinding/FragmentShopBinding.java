/*
 * Binds the shop layout under a RelativeLayout root: a title image, a progress bar and a WebView
 * from the com.tencent.smtt.sdk package rather than android.webkit. bind looks up the three ids in
 * order and throws, naming the first one missing. Otherwise it returns a binding whose fields are
 * all non-null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.tencent.smtt.sdk.WebView;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Unless the layout's web_view element is an instance of this WebView class, the implicit cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private FragmentShopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titleImage,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleImage = titleImage;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; addView attaches when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    // Order is iv_title, progress_bar, web_view. For example, a layout without the progress bar
    // reports progress_bar and never looks up web_view.
    missingId: {
      id = R.id.iv_title;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three views were found, so a wrong root
      // type surfaces as ClassCastException here.
      return new FragmentShopBinding((RelativeLayout) rootView, titleImage, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
