/*
 * Binds the views of the activity_start layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind, which finds six views by id and stops with an exception
 * at the first one absent. Each of the six views is held by two fields: ivAdvertisement, ivLaunch,
 * layoutAdvertisement, layoutAdvertisementClick, layoutSkip and tvSkip are the same objects as
 * ivAdv, tvGif, rl01, tvToVideo, llJump and tvJump. The binding only holds these references and
 * keeps no other state.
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

import pl.droidsonroids.gif.GifImageView;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdv;

  @NonNull
  public final LinearLayout llJump;

  @NonNull
  public final RelativeLayout rl01;

  @NonNull
  public final GifImageView tvGif;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvToVideo;

  /**
   * Same ImageView object as ivAdv. bind passes one view for both parameters, so anything set
   * through either field shows in the other.
   */
  @NonNull
  public final ImageView ivAdvertisement;

  /**
   * Same GifImageView object as tvGif.
   */
  @NonNull
  public final GifImageView ivLaunch;

  /**
   * Same RelativeLayout object as rl01.
   */
  @NonNull
  public final RelativeLayout layoutAdvertisement;

  /**
   * Same TextView object as tvToVideo.
   */
  @NonNull
  public final TextView layoutAdvertisementClick;

  /**
   * Same LinearLayout object as llJump.
   */
  @NonNull
  public final LinearLayout layoutSkip;

  /**
   * Same TextView object as tvJump.
   */
  @NonNull
  public final TextView tvSkip;

  /**
   * Parameters are positional and several share a type, so swapping two ImageView, TextView or
   * LinearLayout arguments still compiles but binds the wrong view to a field.
   */
  private ActivityStartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdv,
      @NonNull LinearLayout llJump, @NonNull RelativeLayout rl01, @NonNull GifImageView tvGif,
      @NonNull TextView tvJump, @NonNull TextView tvToVideo,
      @NonNull ImageView ivAdvertisement,
      @NonNull GifImageView ivLaunch,
      @NonNull RelativeLayout layoutAdvertisement,
      @NonNull TextView layoutAdvertisementClick,
      @NonNull LinearLayout layoutSkip,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivAdv = ivAdv;
    this.llJump = llJump;
    this.rl01 = rl01;
    this.tvGif = tvGif;
    this.tvJump = tvJump;
    this.tvToVideo = tvToVideo;
    this.ivAdvertisement = ivAdvertisement;
    this.ivLaunch = ivLaunch;
    this.layoutAdvertisement = layoutAdvertisement;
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
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the root is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by hand below because
    // LayoutInflater returns the parent, not the layout root, when it attaches, and bind needs the
    // layout root.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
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

      id = R.id.rl_01;
      RelativeLayout rl01 = rootView.findViewById(id);
      if (rl01 == null) {
        break missingId;
      }

      id = R.id.tv_gif;
      GifImageView tvGif = rootView.findViewById(id);
      if (tvGif == null) {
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

      // The arguments are the six found views, then the same six again in the order ivAdv, tvGif,
      // rl01, tvToVideo, llJump, tvJump to fill the second set of fields.
      return new ActivityStartBinding((RelativeLayout) rootView, ivAdv, llJump, rl01, tvGif, tvJump,
          tvToVideo,
          ivAdv,
          tvGif,
          rl01,
          tvToVideo,
          llJump,
          tvJump);
    }
    // Only the first absent id is reported, because later lookups never run. getResourceName gives
    // "package:id/entry", e.g. "com.velnelor.tangmama:id/iv_adv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
