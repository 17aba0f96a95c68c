/*
 * Gives typed access to the activity_video_play layout: a JzvdStd player, an ImageView, a
 * RelativeLayout, a TitleView1, three TextViews, a TabLayout and a ViewPager2, all under a
 * LinearLayout root. bind resolves nine ids in a fixed order and builds the holder only when all
 * are present. Otherwise it throws a NullPointerException naming the first unresolved id.
 * Instances add no behaviour and reference only views of that one tree.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JzvdStd;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView1;
import com.google.android.material.tabs.TabLayout;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id iv_02. Several fields here carry names unrelated to their ids, so match by id
   * when editing the layout.
   */
  @NonNull
  public final ImageView coverImage;

  /**
   * Bound from jz_video_play, not the jz_video id used by the video player binding.
   */
  @NonNull
  public final JzvdStd jzVideo;

  /**
   * Bound from id rl_02.
   */
  @NonNull
  public final RelativeLayout playerContainer;

  /**
   * Typed as TitleView1, not TitleView. A layout putting a TitleView under title_view would fail
   * the cast in bind with a ClassCastException.
   */
  @NonNull
  public final TitleView1 titleView;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView topicText;

  @NonNull
  public final TextView videoTitleText;

  /**
   * Bound from id videoTabs, spelled in camel case, unlike the video_tabs id used by the tec video
   * binding.
   */
  @NonNull
  public final TabLayout videoTabs;

  @NonNull
  public final ViewPager2 vpView;

  private ActivityVideoPlayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView coverImage, @NonNull JzvdStd jzVideo,
      @NonNull RelativeLayout playerContainer, @NonNull TitleView1 titleView,
      @NonNull TextView nickNameText, @NonNull TextView topicText,
      @NonNull TextView videoTitleText, @NonNull TabLayout videoTabs,
      @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.jzVideo = jzVideo;
    this.playerContainer = playerContainer;
    this.titleView = titleView;
    this.nickNameText = nickNameText;
    this.topicText = topicText;
    this.videoTitleText = videoTitleText;
    this.videoTabs = videoTabs;
    this.vpView = vpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // addView requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_02;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // The player is looked up second. If iv_02 is missing, this lookup never runs and the error
      // names iv_02.
      id = R.id.jz_video_play;
      JzvdStd jzVideo = (JzvdStd) rootView.findViewById(id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.rl_02;
      RelativeLayout playerContainer = (RelativeLayout) rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView1 titleView = (TitleView1) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickNameText = (TextView) rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView topicText = (TextView) rootView.findViewById(id);
      if (topicText == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView videoTitleText = (TextView) rootView.findViewById(id);
      if (videoTitleText == null) {
        break missingId;
      }

      id = R.id.videoTabs;
      TabLayout videoTabs = (TabLayout) rootView.findViewById(id);
      if (videoTabs == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = (ViewPager2) rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      // Reached only after nine successful lookups; a root that is not a LinearLayout still fails
      // here on the cast.
      return new ActivityVideoPlayBinding((LinearLayout) rootView, coverImage, jzVideo,
          playerContainer, titleView, nickNameText, topicText, videoTitleText, videoTabs, vpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
