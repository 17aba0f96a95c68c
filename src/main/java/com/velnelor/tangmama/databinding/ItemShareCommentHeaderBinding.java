/*
 * Binds the item_share_comment_header layout, a ConstraintLayout root holding like and comment
 * icons with their counts, a LinearLayout, and four custom share widgets for date, entity, label
 * and user info. inflate builds the tree detached or added to a parent and passes its root to
 * bind. bind looks up the nine children in a fixed order and either returns a binding holding all
 * of them or throws naming the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.ShareDateTextView;
import com.velnelor.tangmama.widget.share.ShareEntityView;
import com.velnelor.tangmama.widget.share.ShareLabelView;
import com.velnelor.tangmama.widget.share.UserInfoItemView;

public final class ItemShareCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShareDetailComment;

  @NonNull
  public final ImageView ivShareDetailLike;

  /**
   * Looked up under R.id.ll_01.
   */
  @NonNull
  public final LinearLayout layout01;

  @NonNull
  public final ShareDateTextView sdtView;

  /**
   * Looked up under R.id.se_share_detail_entity, so the field name does not match the id.
   */
  @NonNull
  public final ShareEntityView entityView;

  /**
   * Looked up under R.id.sl_share_detail_label.
   */
  @NonNull
  public final ShareLabelView labelView;

  @NonNull
  public final TextView tvShareDetailComment;

  @NonNull
  public final TextView tvShareDetailLike;

  /**
   * Looked up under R.id.uii_view.
   */
  @NonNull
  public final UserInfoItemView userInfoView;

  private ItemShareCommentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShareDetailComment, @NonNull ImageView ivShareDetailLike,
      @NonNull LinearLayout layout01, @NonNull ShareDateTextView sdtView,
      @NonNull ShareEntityView entityView, @NonNull ShareLabelView labelView,
      @NonNull TextView tvShareDetailComment, @NonNull TextView tvShareDetailLike,
      @NonNull UserInfoItemView userInfoView) {
    this.rootView = rootView;
    this.ivShareDetailComment = ivShareDetailComment;
    this.ivShareDetailLike = ivShareDetailLike;
    this.layout01 = layout01;
    this.sdtView = sdtView;
    this.entityView = entityView;
    this.labelView = labelView;
    this.tvShareDetailComment = tvShareDetailComment;
    this.tvShareDetailLike = tvShareDetailLike;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ConstraintLayout root itself because attachToRoot is false, which the cast in
    // bind relies on; attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.item_share_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareCommentHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this order, so with several views absent the exception names only the
      // earliest one, here starting with iv_share_detail_comment.
      id = R.id.iv_share_detail_comment;
      ImageView ivShareDetailComment = rootView.findViewById(id);
      if (ivShareDetailComment == null) {
        break missingId;
      }

      id = R.id.iv_share_detail_like;
      ImageView ivShareDetailLike = rootView.findViewById(id);
      if (ivShareDetailLike == null) {
        break missingId;
      }

      id = R.id.ll_01;
      LinearLayout layout01 = rootView.findViewById(id);
      if (layout01 == null) {
        break missingId;
      }

      id = R.id.sdt_view;
      ShareDateTextView sdtView = rootView.findViewById(id);
      if (sdtView == null) {
        break missingId;
      }

      id = R.id.se_share_detail_entity;
      ShareEntityView entityView = rootView.findViewById(id);
      if (entityView == null) {
        break missingId;
      }

      id = R.id.sl_share_detail_label;
      ShareLabelView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.tv_share_detail_comment;
      TextView tvShareDetailComment = rootView.findViewById(id);
      if (tvShareDetailComment == null) {
        break missingId;
      }

      id = R.id.tv_share_detail_like;
      TextView tvShareDetailLike = rootView.findViewById(id);
      if (tvShareDetailLike == null) {
        break missingId;
      }

      id = R.id.uii_view;
      UserInfoItemView userInfoView = rootView.findViewById(id);
      if (userInfoView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException; the nine
      // children must match the constructor's parameter order, and the two ImageViews and two
      // TextViews could be swapped without a compile error.
      return new ItemShareCommentHeaderBinding((ConstraintLayout) rootView, ivShareDetailComment,
          ivShareDetailLike, layout01, sdtView, entityView, labelView, tvShareDetailComment,
          tvShareDetailLike, userInfoView);
    }
    // Converts the int id from the failed lookup into its package:id/entry name so the exception
    // names the view, for example one ending in id/uii_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
