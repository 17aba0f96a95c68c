/*
 * Gives typed access to the community_item_comments_pic layout: a FrameLayout root holding two
 * AppCompatImageView children, one under community_item_close_btn and one under
 * community_item_imv. The inflate overloads build the tree and hand its root to bind, which finds
 * both children and returns a binding only if both exist.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class CommunityItemCommentsPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeButtonImage;

  @NonNull
  public final AppCompatImageView contentImage;

  private CommunityItemCommentsPicBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeButtonImage, @NonNull AppCompatImageView contentImage) {
    this.rootView = rootView;
    this.closeButtonImage = closeButtonImage;
    this.contentImage = contentImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemCommentsPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater. addView attaches the root when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static CommunityItemCommentsPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_item_comments_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemCommentsPicBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // When community_item_close_btn is missing, the block breaks before the second lookup, so the
    // message names that ID even if community_item_imv is also absent.
    missingId: {
      id = R.id.community_item_close_btn;
      AppCompatImageView closeButtonImage = rootView.findViewById(id);
      if (closeButtonImage == null) {
        break missingId;
      }

      id = R.id.community_item_imv;
      AppCompatImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout.
      return new CommunityItemCommentsPicBinding((FrameLayout) rootView, closeButtonImage,
          contentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
