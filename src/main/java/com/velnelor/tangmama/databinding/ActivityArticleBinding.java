/*
 * Binds the article layout, a LinearLayout holding a TabLayout, a TitleView and a ViewPager2, to
 * typed references. inflate builds the tree and hands it to bind. bind either finds all three
 * views and wraps them with the root, or throws naming the one that is missing.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout articleTabs;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final ViewPager2 vpView;

  /**
   * Stores references that bind has already checked; no other code can construct this class.
   */
  private ActivityArticleBinding(@NonNull LinearLayout rootView, @NonNull TabLayout articleTabs,
      @NonNull TitleView titleView, @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.articleTabs = articleTabs;
    this.titleView = titleView;
    this.vpView = vpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root. The explicit addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a LinearLayout and it
   * contains all three ids.
   */
  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // There are three exit points. For example, a tree lacking only vp_view passes the first two
    // checks and reports vp_view.
    missingId: {
      id = R.id.article_tabs;
      TabLayout articleTabs = rootView.findViewById(id);
      if (articleTabs == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      return new ActivityArticleBinding((LinearLayout) rootView, articleTabs, titleView, vpView);
    }
    // Resolves the failing id into a readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
