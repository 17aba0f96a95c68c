/*
 * Binds the title bar, the tab strip and the page container of the activity_pregnant_detail layout
 * to typed fields on a LinearLayout root. Either inflate overload builds the tree and hands its
 * root to bind, and bind can also wrap an existing tree. bind looks the three ids up in order and
 * throws on the first one absent, so every field of a returned binding is non-null.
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

public final class ActivityPregnantDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView titleView;

  /**
   * Holds the Material TabLayout found under tl_view; the field name does not follow the id.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the ViewPager2 found under vp_view.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPregnantDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TitleView titleView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPregnantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPregnantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pregnant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPregnantDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tl_view;
      // The view under tl_view must be a Material TabLayout, or this assignment throws
      // ClassCastException.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityPregnantDetailBinding((LinearLayout) rootView, titleView, tabLayout,
          viewPager);
    }
    // id holds the id that failed. If title_view is present but tl_view is not, the message names
    // tl_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
