/*
 * Turns an inflated R.layout.activity_knowledge_manager tree into one object with typed fields for
 * its two ImageViews, its CustomTabLayout and its ViewPager2. Both inflate overloads end in bind,
 * and bind does every lookup in one pass. It either returns a complete binding or throws, so a
 * caller never holds a half-filled instance.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;

import com.velnelor.tangmama.widget.custom.CustomTabLayout;

/**
 * Holds the views of R.layout.activity_knowledge_manager, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class ActivityKnowledgeManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView search;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityKnowledgeManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView search, @NonNull CustomTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.search = search;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKnowledgeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element gets no layout params generated from a container, and
    // nothing is attached, so the caller must add getRoot() to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnowledgeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; false keeps the
    // returned view the layout's own root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_knowledge_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKnowledgeManagerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets the first failed lookup jump to the error below while id still holds
    // that view's id. For example, if back and search are found but tab_layout is not, the break
    // leaves id = R.id.tab_layout and view_pager is never searched.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here, after all four lookups have passed.
      return new ActivityKnowledgeManagerBinding((LinearLayout) rootView, back, search, tabLayout,
          viewPager);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/tab_layout, so
    // the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
