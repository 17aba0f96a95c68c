/*
 * Gives typed access to the views of the activity_tec_video layout: a TitleView, a TabLayout and a
 * ViewPager2 under a LinearLayout root. Both inflate methods build the view tree and pass it to
 * bind. bind looks up each child by id and builds the holder only when all three exist. The holder
 * keeps final references into that one tree and nothing else.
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

public final class ActivityTecVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TabLayout videoTabs;

  @NonNull
  public final ViewPager2 vpView;

  private ActivityTecVideoBinding(@NonNull LinearLayout rootView, @NonNull TitleView titleView,
      @NonNull TabLayout videoTabs, @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.videoTabs = videoTabs;
    this.vpView = vpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root's layout_ attributes are dropped because
   * there is no parent to build params from, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityTecVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTecVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent. The parent only supplies layout params; attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_tec_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTecVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // If title_view is present but video_tabs is not, the block exits here with id still set to
      // video_tabs. That gives a message like 'Missing required view with ID:
      // <package>:id/video_tabs'.
      id = R.id.video_tabs;
      TabLayout videoTabs = (TabLayout) rootView.findViewById(id);
      if (videoTabs == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = (ViewPager2) rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      return new ActivityTecVideoBinding((LinearLayout) rootView, titleView, videoTabs, vpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
