/*
 * Holds typed references to the image view and four text views of an inflated item_videos layout,
 * so callers reach them by field rather than by repeated lookup. Both inflate overloads end in
 * bind, which resolves each child by ID in a fixed order and builds the instance only when all
 * five exist; otherwise it throws, naming the first ID not found.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvPlayNum;

  @NonNull
  public final TextView tvShare;

  private ItemVideosBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivVideo,
      @NonNull TextView tv01, @NonNull TextView tvLength, @NonNull TextView tvPlayNum,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivVideo = ivVideo;
    this.tv01 = tv01;
    this.tvLength = tvLength;
    this.tvPlayNum = tvPlayNum;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it,
    // while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideosBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; id keeps the last ID
    // tried, which is the missing one.
    missingId: {
      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = rootView.findViewById(id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_play_num;
      TextView tvPlayNum = rootView.findViewById(id);
      if (tvPlayNum == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new ItemVideosBinding((RelativeLayout) rootView, ivVideo, tv01, tvLength, tvPlayNum,
          tvShare);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a layout lacking
    // tv_share is reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
