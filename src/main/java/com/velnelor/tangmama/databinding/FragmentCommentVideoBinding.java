/*
 * Wraps the comment video layout, whose RelativeLayout root also serves as containerLayout, in
 * typed fields for a comment input, two images, a content layout, a video RecyclerView and its
 * SmartRefreshLayout. inflate builds the tree and delegates to bind; bind can also wrap a view
 * inflated elsewhere. bind looks views up in a fixed order and stops at the first one that is
 * absent, reporting its resource name in a NullPointerException. The private constructor runs only
 * after every lookup has succeeded.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCommentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView commentInput;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final SmartRefreshLayout videoRefreshLayout;

  @NonNull
  public final RecyclerView communityRecyclerview;

  private FragmentCommentVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout,
      @NonNull TextView commentInput, @NonNull ImageView iconImage, @NonNull ImageView image,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView videoList,
      @NonNull SmartRefreshLayout videoRefreshLayout,
      @NonNull RecyclerView communityRecyclerview) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.commentInput = commentInput;
    this.iconImage = iconImage;
    this.image = image;
    this.contentLayout = contentLayout;
    this.videoList = videoList;
    this.videoRefreshLayout = videoRefreshLayout;
    this.communityRecyclerview = communityRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null the inflater uses it only to create layout parameters, because
   * attachment is done separately by addView. A true attachToParent with a null parent therefore
   * calls addView on null.
   */
  @NonNull
  public static FragmentCommentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerLayout is the root itself rather than a child lookup, so it needs no null check.
      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      // id is assigned before every search so that, after a break, the code below knows which
      // lookup failed. findViewById also matches the root, so the search covers the whole tree.
      id = R.id.et_comment;
      TextView commentInput = (TextView) rootView.findViewById(id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rl_01;
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.video_list_recyclerview;
      RecyclerView videoList = (RecyclerView) rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.video_refresh_layout;
      SmartRefreshLayout videoRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (videoRefreshLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, which getRoot returns.
      return new FragmentCommentVideoBinding((RelativeLayout) rootView, containerLayout,
          commentInput, iconImage, image, contentLayout, videoList, videoRefreshLayout,
          videoList);
    }
    // Example: if iv_img is absent, the search stops at that step with id still equal to
    // R.id.iv_img. getResourceName then gives its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
