/*
 * Binds the views of the activity_share_me layout to typed final fields, so callers reach them
 * without their own findViewById calls. Either inflate overload inflates the layout and hands its
 * root to bind, or a caller passes an already inflated root to bind directly. bind looks up
 * fifteen child views by ID in a fixed order. It throws at the first one not found, and otherwise
 * passes them all to the private constructor. The eight fields from collectEntry to eighthEntry
 * hold no views of their own: each is a second reference to a view already held by an ll or rl
 * field.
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

public final class ActivityShareMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareMeHead;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llShareMeCollect;

  @NonNull
  public final LinearLayout llShareMeFans;

  @NonNull
  public final LinearLayout llShareMeFollow;

  @NonNull
  public final RelativeLayout rlShareMeAt;

  @NonNull
  public final RelativeLayout rlShareMeComment;

  @NonNull
  public final RelativeLayout rlShareMeDynamic;

  @NonNull
  public final RelativeLayout rlShareMeFriend;

  @NonNull
  public final RelativeLayout rlShareMeNice;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvShareMeName;

  @NonNull
  public final TextView tvShareOtherCollect;

  @NonNull
  public final TextView tvShareOtherFans;

  @NonNull
  public final TextView tvShareOtherFollow;

  /**
   * bind sets this to the same LinearLayout as llShareMeCollect, so changes made through either
   * field act on one view. fansEntry and followEntry likewise share llShareMeFans and
   * llShareMeFollow.
   */
  @NonNull
  public final LinearLayout collectEntry;

  @NonNull
  public final LinearLayout fansEntry;

  @NonNull
  public final LinearLayout followEntry;

  /**
   * bind sets this to the same view as rlShareMeFriend.
   */
  @NonNull
  public final RelativeLayout friendEntry;

  /**
   * The numbered entries do not follow the rl fields' declaration order. bind passes rlShareMeAt
   * here, rlShareMeComment to sixthEntry, rlShareMeDynamic to seventhEntry and rlShareMeNice to
   * eighthEntry, skipping rlShareMeFriend, which already went to friendEntry.
   */
  @NonNull
  public final RelativeLayout fifthEntry;

  @NonNull
  public final RelativeLayout sixthEntry;

  @NonNull
  public final RelativeLayout seventhEntry;

  @NonNull
  public final RelativeLayout eighthEntry;

  /**
   * Private, so only bind creates instances, after every view has been found; it only stores the
   * references it is given and does no lookups.
   */
  private ActivityShareMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShareMeHead,
      @NonNull ImageView ivTop, @NonNull LinearLayout llShareMeCollect,
      @NonNull LinearLayout llShareMeFans, @NonNull LinearLayout llShareMeFollow,
      @NonNull RelativeLayout rlShareMeAt, @NonNull RelativeLayout rlShareMeComment,
      @NonNull RelativeLayout rlShareMeDynamic, @NonNull RelativeLayout rlShareMeFriend,
      @NonNull RelativeLayout rlShareMeNice, @NonNull TitleView titleView,
      @NonNull TextView tvShareMeName, @NonNull TextView tvShareOtherCollect,
      @NonNull TextView tvShareOtherFans, @NonNull TextView tvShareOtherFollow,
      @NonNull LinearLayout collectEntry,
      @NonNull LinearLayout fansEntry,
      @NonNull LinearLayout followEntry,
      @NonNull RelativeLayout friendEntry,
      @NonNull RelativeLayout fifthEntry,
      @NonNull RelativeLayout sixthEntry,
      @NonNull RelativeLayout seventhEntry,
      @NonNull RelativeLayout eighthEntry) {
    this.rootView = rootView;
    this.ivShareMeHead = ivShareMeHead;
    this.ivTop = ivTop;
    this.llShareMeCollect = llShareMeCollect;
    this.llShareMeFans = llShareMeFans;
    this.llShareMeFollow = llShareMeFollow;
    this.rlShareMeAt = rlShareMeAt;
    this.rlShareMeComment = rlShareMeComment;
    this.rlShareMeDynamic = rlShareMeDynamic;
    this.rlShareMeFriend = rlShareMeFriend;
    this.rlShareMeNice = rlShareMeNice;
    this.titleView = titleView;
    this.tvShareMeName = tvShareMeName;
    this.tvShareOtherCollect = tvShareOtherCollect;
    this.tvShareOtherFans = tvShareOtherFans;
    this.tvShareOtherFollow = tvShareOtherFollow;
    this.collectEntry = collectEntry;
    this.fansEntry = fansEntry;
    this.followEntry = followEntry;
    this.friendEntry = friendEntry;
    this.fifthEntry = fifthEntry;
    this.sixthEntry = sixthEntry;
    this.seventhEntry = seventhEntry;
    this.eighthEntry = eighthEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityShareMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater uses parent only to build layout params.
    // Attaching is done separately below, so the value passed to bind is the inflated layout
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_share_me, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareMeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Each lookup breaks out of this block on a null result, which leads to the throw below; the
    // success path returns from inside the block.
    missingId: {
      id = R.id.iv_share_me_head;
      // The cast assumes the layout declares this ID on an ImageView; any other view type makes it
      // throw ClassCastException instead of the missing-view error.
      ImageView ivShareMeHead = (ImageView) rootView.findViewById(id);
      if (ivShareMeHead == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_share_me_collect;
      LinearLayout llShareMeCollect = (LinearLayout) rootView.findViewById(id);
      if (llShareMeCollect == null) {
        break missingId;
      }

      id = R.id.ll_share_me_fans;
      LinearLayout llShareMeFans = (LinearLayout) rootView.findViewById(id);
      if (llShareMeFans == null) {
        break missingId;
      }

      id = R.id.ll_share_me_follow;
      LinearLayout llShareMeFollow = (LinearLayout) rootView.findViewById(id);
      if (llShareMeFollow == null) {
        break missingId;
      }

      id = R.id.rl_share_me_at;
      RelativeLayout rlShareMeAt = (RelativeLayout) rootView.findViewById(id);
      if (rlShareMeAt == null) {
        break missingId;
      }

      id = R.id.rl_share_me_comment;
      RelativeLayout rlShareMeComment = (RelativeLayout) rootView.findViewById(id);
      if (rlShareMeComment == null) {
        break missingId;
      }

      id = R.id.rl_share_me_dynamic;
      RelativeLayout rlShareMeDynamic = (RelativeLayout) rootView.findViewById(id);
      if (rlShareMeDynamic == null) {
        break missingId;
      }

      id = R.id.rl_share_me_friend;
      RelativeLayout rlShareMeFriend = (RelativeLayout) rootView.findViewById(id);
      if (rlShareMeFriend == null) {
        break missingId;
      }

      id = R.id.rl_share_me_nice;
      RelativeLayout rlShareMeNice = (RelativeLayout) rootView.findViewById(id);
      if (rlShareMeNice == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_share_me_name;
      TextView tvShareMeName = (TextView) rootView.findViewById(id);
      if (tvShareMeName == null) {
        break missingId;
      }

      id = R.id.tv_share_other_collect;
      TextView tvShareOtherCollect = (TextView) rootView.findViewById(id);
      if (tvShareOtherCollect == null) {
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

      // rootView must be a LinearLayout or this cast throws. The last eight arguments repeat views
      // already passed, in the order collect, fans, follow, friend, at, comment, dynamic, nice,
      // and that order fixes which view each entry field refers to.
      return new ActivityShareMeBinding((LinearLayout) rootView, ivShareMeHead, ivTop,
          llShareMeCollect, llShareMeFans, llShareMeFollow, rlShareMeAt, rlShareMeComment,
          rlShareMeDynamic, rlShareMeFriend, rlShareMeNice, titleView, tvShareMeName,
          tvShareOtherCollect, tvShareOtherFans, tvShareOtherFollow,
          llShareMeCollect,
          llShareMeFans,
          llShareMeFollow,
          rlShareMeFriend,
          rlShareMeAt,
          rlShareMeComment,
          rlShareMeDynamic,
          rlShareMeNice);
    }
    // Reached only after a break; getResourceName turns the stored ID into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
