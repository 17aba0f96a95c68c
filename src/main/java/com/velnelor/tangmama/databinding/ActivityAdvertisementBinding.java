/*
 * Wraps the advertisement layout, whose root is a RelativeLayout, and exposes typed references to
 * the views that bind locates in it. bind looks up only four ids, but the constructor takes eight
 * view parameters and fills all of them from those four. As a result, each of the last four fields
 * points at the same view object as one of the first four. Instances come from the inflate
 * overloads or from bind on an existing tree.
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

import com.velnelor.tangmama.R;

public final class ActivityAdvertisementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdv;

  @NonNull
  public final LinearLayout llJump;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvToVideo;

  @NonNull
  public final ImageView ivAdvertisement;

  @NonNull
  public final TextView layoutAdvertisementClick;

  @NonNull
  public final LinearLayout layoutSkip;

  @NonNull
  public final TextView tvSkip;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ActivityAdvertisementBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdv,
      @NonNull LinearLayout llJump, @NonNull TextView tvJump, @NonNull TextView tvToVideo,
      @NonNull ImageView ivAdvertisement,
      @NonNull TextView layoutAdvertisementClick,
      @NonNull LinearLayout layoutSkip,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivAdv = ivAdv;
    this.llJump = llJump;
    this.tvJump = tvJump;
    this.tvToVideo = tvToVideo;
    this.ivAdvertisement = ivAdvertisement;
    this.layoutAdvertisementClick = layoutAdvertisementClick;
    this.layoutSkip = layoutSkip;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so root is always the layout's own root view. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException at the constructor call if rootView is not a RelativeLayout, even
   * after all four lookups succeed.
   */
  @NonNull
  public static ActivityAdvertisementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup leaves the block with id naming that view. For instance, a tree with iv_adv
    // and ll_jump but no tv_jump exits at the third check and reports tv_jump.
    missingId: {
      id = R.id.iv_adv;
      ImageView ivAdv = rootView.findViewById(id);
      if (ivAdv == null) {
        break missingId;
      }

      id = R.id.ll_jump;
      LinearLayout llJump = rootView.findViewById(id);
      if (llJump == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = rootView.findViewById(id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_to_video;
      TextView tvToVideo = rootView.findViewById(id);
      if (tvToVideo == null) {
        break missingId;
      }

      // ivAdv, tvToVideo, llJump and tvJump are passed a second time, for ivAdvertisement,
      // layoutAdvertisementClick, layoutSkip and tvSkip. Those four fields therefore refer to
      // views already bound above, and no ids of their own are looked up or checked.
      return new ActivityAdvertisementBinding((RelativeLayout) rootView, ivAdv, llJump, tvJump,
          tvToVideo,
          ivAdv,
          tvToVideo,
          llJump,
          tvJump);
    }
    // Converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
