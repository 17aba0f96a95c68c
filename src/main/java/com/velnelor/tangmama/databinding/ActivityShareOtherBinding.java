/*
 * Binds the views of the activity_share_other layout to final fields. inflate inflates the layout
 * and passes its root to bind. bind finds twelve child views by ID in a fixed order and throws at
 * the first one missing; otherwise it calls the private constructor. The six fields firstEntry to
 * sixthEntry are extra references to views that other fields also hold, so each such pair always
 * refers to one view.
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
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityShareOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareOtherHead;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llAddFollow;

  @NonNull
  public final LinearLayout llShareOtherFans;

  @NonNull
  public final LinearLayout llShareOtherFollow;

  @NonNull
  public final RelativeLayout rlShareOtherBlood;

  @NonNull
  public final RelativeLayout rlShareOtherPosted;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvCancelFollow;

  @NonNull
  public final TextView tvShareOtherFans;

  @NonNull
  public final TextView tvShareOtherFollow;

  @NonNull
  public final TextView tvShareOtherName;

  /**
   * bind sets this to the same view as llAddFollow; secondEntry and thirdEntry likewise share
   * llShareOtherFans and llShareOtherFollow.
   */
  @NonNull
  public final LinearLayout firstEntry;

  @NonNull
  public final LinearLayout secondEntry;

  @NonNull
  public final LinearLayout thirdEntry;

  /**
   * fourthEntry and fifthEntry share rlShareOtherBlood and rlShareOtherPosted.
   */
  @NonNull
  public final RelativeLayout fourthEntry;

  @NonNull
  public final RelativeLayout fifthEntry;

  /**
   * Unlike the other numbered entries this is a TextView, the same one held by tvCancelFollow.
   */
  @NonNull
  public final TextView sixthEntry;

  /**
   * Private, so instances exist only after bind has found every view; it stores references and
   * does no lookups.
   */
  private ActivityShareOtherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShareOtherHead, @NonNull ImageView ivTop,
      @NonNull LinearLayout llAddFollow, @NonNull LinearLayout llShareOtherFans,
      @NonNull LinearLayout llShareOtherFollow, @NonNull RelativeLayout rlShareOtherBlood,
      @NonNull RelativeLayout rlShareOtherPosted, @NonNull TitleView titleView,
      @NonNull TextView tvCancelFollow, @NonNull TextView tvShareOtherFans,
      @NonNull TextView tvShareOtherFollow, @NonNull TextView tvShareOtherName,
      @NonNull LinearLayout firstEntry,
      @NonNull LinearLayout secondEntry,
      @NonNull LinearLayout thirdEntry,
      @NonNull RelativeLayout fourthEntry,
      @NonNull RelativeLayout fifthEntry,
      @NonNull TextView sixthEntry) {
    this.rootView = rootView;
    this.ivShareOtherHead = ivShareOtherHead;
    this.ivTop = ivTop;
    this.llAddFollow = llAddFollow;
    this.llShareOtherFans = llShareOtherFans;
    this.llShareOtherFollow = llShareOtherFollow;
    this.rlShareOtherBlood = rlShareOtherBlood;
    this.rlShareOtherPosted = rlShareOtherPosted;
    this.titleView = titleView;
    this.tvCancelFollow = tvCancelFollow;
    this.tvShareOtherFans = tvShareOtherFans;
    this.tvShareOtherFollow = tvShareOtherFollow;
    this.tvShareOtherName = tvShareOtherName;
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
    this.thirdEntry = thirdEntry;
    this.fourthEntry = fourthEntry;
    this.fifthEntry = fifthEntry;
    this.sixthEntry = sixthEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached to nothing and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated layout itself rather than
    // parent, and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_share_other, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareOtherBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so when a lookup fails the error below names that first
    // missing view.
    int id;
    missingId: {
      id = R.id.iv_share_other_head;
      ImageView ivShareOtherHead = (ImageView) rootView.findViewById(id);
      if (ivShareOtherHead == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_add_follow;
      LinearLayout llAddFollow = (LinearLayout) rootView.findViewById(id);
      if (llAddFollow == null) {
        break missingId;
      }

      id = R.id.ll_share_other_fans;
      LinearLayout llShareOtherFans = (LinearLayout) rootView.findViewById(id);
      if (llShareOtherFans == null) {
        break missingId;
      }

      id = R.id.ll_share_other_follow;
      LinearLayout llShareOtherFollow = (LinearLayout) rootView.findViewById(id);
      if (llShareOtherFollow == null) {
        break missingId;
      }

      id = R.id.rl_share_other_blood;
      RelativeLayout rlShareOtherBlood = (RelativeLayout) rootView.findViewById(id);
      if (rlShareOtherBlood == null) {
        break missingId;
      }

      id = R.id.rl_share_other_posted;
      RelativeLayout rlShareOtherPosted = (RelativeLayout) rootView.findViewById(id);
      if (rlShareOtherPosted == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes this ID is on a TextView in the layout; another type throws
      // ClassCastException rather than the missing-view error.
      id = R.id.tv_cancel_follow;
      TextView tvCancelFollow = (TextView) rootView.findViewById(id);
      if (tvCancelFollow == null) {
        break missingId;
      }

      id = R.id.tv_share_other_fans;
      TextView tvShareOtherFans = (TextView) rootView.findViewById(id);
      if (tvShareOtherFans == null) {
        break missingId;
      }

      id = R.id.tv_share_other_follow;
      TextView tvShareOtherFollow = (TextView) rootView.findViewById(id);
      if (tvShareOtherFollow == null) {
        break missingId;
      }

      id = R.id.tv_share_other_name;
      TextView tvShareOtherName = (TextView) rootView.findViewById(id);
      if (tvShareOtherName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws. Of the twelve views, only
      // ivShareOtherHead, ivTop, titleView, tvShareOtherFans, tvShareOtherFollow and
      // tvShareOtherName get no second reference.
      return new ActivityShareOtherBinding((LinearLayout) rootView, ivShareOtherHead, ivTop,
          llAddFollow, llShareOtherFans, llShareOtherFollow, rlShareOtherBlood, rlShareOtherPosted,
          titleView, tvCancelFollow, tvShareOtherFans, tvShareOtherFollow, tvShareOtherName,
          llAddFollow,
          llShareOtherFans,
          llShareOtherFollow,
          rlShareOtherBlood,
          rlShareOtherPosted,
          tvCancelFollow);
    }
    // Reached only through a break; the message carries the full resource name of the ID that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
