/*
 * Binds item_video_list, a LinearLayout with a cover image, two more images, a GifImageView and
 * six text views. The root is inflated and optionally attached to a parent. bind then finds all
 * ten views by id in declaration order and passes them to the constructor. If any view is missing,
 * it throws on the first one with its resource name.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv02;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivZan;

  /**
   * A GifImageView rather than a plain ImageView; bind casts to this class, so the layout must
   * declare it under iv_zan1.
   */
  @NonNull
  public final GifImageView ivZan1;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvZan;

  private ItemVideoListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv02,
      @NonNull ImageView ivCover, @NonNull ImageView ivZan, @NonNull GifImageView ivZan1,
      @NonNull TextView tv01, @NonNull TextView tvComment, @NonNull TextView tvLength,
      @NonNull TextView tvShare, @NonNull TextView tvVideoTitle, @NonNull TextView tvZan) {
    this.rootView = rootView;
    this.iv02 = iv02;
    this.ivCover = ivCover;
    this.ivZan = ivZan;
    this.ivZan1 = ivZan1;
    this.tv01 = tv01;
    this.tvComment = tvComment;
    this.tvLength = tvLength;
    this.tvShare = tvShare;
    this.tvVideoTitle = tvVideoTitle;
    this.tvZan = tvZan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root, not parent, is what bind receives and getRoot returns.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ten lookups, each typed by a cast; a view of the wrong class under an id throws
    // ClassCastException rather than reaching the missing-view message.
    missingId: {
      id = R.id.iv_02;
      ImageView iv02 = (ImageView) rootView.findViewById(id);
      if (iv02 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_zan;
      ImageView ivZan = (ImageView) rootView.findViewById(id);
      if (ivZan == null) {
        break missingId;
      }

      id = R.id.iv_zan1;
      GifImageView ivZan1 = (GifImageView) rootView.findViewById(id);
      if (ivZan1 == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = (TextView) rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = (TextView) rootView.findViewById(id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = (TextView) rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_zan;
      TextView tvZan = (TextView) rootView.findViewById(id);
      if (tvZan == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, which follows the lookup
      // order; swapping two TextViews would still compile but would bind the wrong views.
      return new ItemVideoListBinding((LinearLayout) rootView, iv02, ivCover, ivZan, ivZan1, tv01,
          tvComment, tvLength, tvShare, tvVideoTitle, tvZan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so id always names a view whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
