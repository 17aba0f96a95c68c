/*
 * Binds the views of the activity_share_send layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads end in bind. bind looks up each required id under the
 * root in a fixed order and stops at the first one that is absent; otherwise it hands every found
 * view to the private constructor. The root itself must be a ShareEmoticonsKeyBoard and is stored
 * both as rootView and as shareKeyboard, and the vote container and vote list are each exposed
 * under two field names as well. Fields are final and set once, so a newly inflated layout needs a
 * new binding.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.ShareBloodView;
import com.velnelor.ttq.keyboard.ShareEmoticonsKeyBoard;
import com.velnelor.ttq.keyboard.widget.EmoticonsEditText;

public final class ActivityShareSendBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the root view, the same object later stored in
   * shareKeyboard.
   */
  @NonNull
  private final ShareEmoticonsKeyBoard rootView;

  @NonNull
  public final EmoticonsEditText etShareContent;

  @NonNull
  public final FrameLayout flVote;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSharePostedCancel;

  @NonNull
  public final AppCompatImageView ivShareSendIssue;

  @NonNull
  public final ImageView ivShareSendTopic;

  @NonNull
  public final ImageView ivShareSendVideo;

  @NonNull
  public final LinearLayout llShareSendAnonymous;

  @NonNull
  public final LinearLayout llShareSendBlood;

  @NonNull
  public final LinearLayout llShareSendIssue;

  @NonNull
  public final LinearLayout llShareSendTopic;

  @NonNull
  public final LinearLayout llShareSendVideo;

  @NonNull
  public final LinearLayout llShareSendVote;

  @NonNull
  public final RelativeLayout rlSharePosted;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvVote;

  @NonNull
  public final ShareBloodView sbShareSendBlood;

  /**
   * Not found by id: bind takes it from the root view itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ShareEmoticonsKeyBoard shareKeyboard;

  @NonNull
  public final Space spaceVote;

  @NonNull
  public final TextView tvSendCount;

  @NonNull
  public final TextView tvSendSubmit;

  @NonNull
  public final TextView tvSharePostedLink;

  @NonNull
  public final TextView tvSharePostedName;

  @NonNull
  public final TextView tvShareSendTopic;

  @NonNull
  public final TextView tvShareSendVideo;

  /**
   * Holds the same FrameLayout as flVote, because bind passes flVote for both parameters; a change
   * made through either field acts on one view.
   */
  @NonNull
  public final FrameLayout includeShareVote;

  /**
   * Same RecyclerView object as rvVote, which bind passes twice.
   */
  @NonNull
  public final RecyclerView rvShareVote;

  /**
   * Private, so instances come only from bind, which has already checked that each looked-up view
   * is non-null; the constructor just stores them.
   */
  private ActivityShareSendBinding(@NonNull ShareEmoticonsKeyBoard rootView,
      @NonNull EmoticonsEditText etShareContent, @NonNull FrameLayout flVote,
      @NonNull ImageView ivClose, @NonNull ImageView ivSharePostedCancel,
      @NonNull AppCompatImageView ivShareSendIssue, @NonNull ImageView ivShareSendTopic,
      @NonNull ImageView ivShareSendVideo, @NonNull LinearLayout llShareSendAnonymous,
      @NonNull LinearLayout llShareSendBlood, @NonNull LinearLayout llShareSendIssue,
      @NonNull LinearLayout llShareSendTopic, @NonNull LinearLayout llShareSendVideo,
      @NonNull LinearLayout llShareSendVote, @NonNull RelativeLayout rlSharePosted,
      @NonNull RecyclerView rvMedia, @NonNull RecyclerView rvVote,
      @NonNull ShareBloodView sbShareSendBlood, @NonNull ShareEmoticonsKeyBoard shareKeyboard,
      @NonNull Space spaceVote, @NonNull TextView tvSendCount, @NonNull TextView tvSendSubmit,
      @NonNull TextView tvSharePostedLink, @NonNull TextView tvSharePostedName,
      @NonNull TextView tvShareSendTopic, @NonNull TextView tvShareSendVideo,
      @NonNull FrameLayout includeShareVote,
      @NonNull RecyclerView rvShareVote) {
    this.rootView = rootView;
    this.etShareContent = etShareContent;
    this.flVote = flVote;
    this.ivClose = ivClose;
    this.ivSharePostedCancel = ivSharePostedCancel;
    this.ivShareSendIssue = ivShareSendIssue;
    this.ivShareSendTopic = ivShareSendTopic;
    this.ivShareSendVideo = ivShareSendVideo;
    this.llShareSendAnonymous = llShareSendAnonymous;
    this.llShareSendBlood = llShareSendBlood;
    this.llShareSendIssue = llShareSendIssue;
    this.llShareSendTopic = llShareSendTopic;
    this.llShareSendVideo = llShareSendVideo;
    this.llShareSendVote = llShareSendVote;
    this.rlSharePosted = rlSharePosted;
    this.rvMedia = rvMedia;
    this.rvVote = rvVote;
    this.sbShareSendBlood = sbShareSendBlood;
    this.shareKeyboard = shareKeyboard;
    this.spaceVote = spaceVote;
    this.tvSendCount = tvSendCount;
    this.tvSendSubmit = tvSendSubmit;
    this.tvSharePostedLink = tvSharePostedLink;
    this.tvSharePostedName = tvSharePostedName;
    this.tvShareSendTopic = tvShareSendTopic;
    this.tvShareSendVideo = tvShareSendVideo;
    this.includeShareVote = includeShareVote;
    this.rvShareVote = rvShareVote;
  }

  /**
   * Declared with the keyboard type rather than plain View, so callers can use
   * ShareEmoticonsKeyBoard methods on the root without casting.
   */
  @Override
  @NonNull
  public ShareEmoticonsKeyBoard getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent; same as
   * calling the three-argument overload with null and false.
   */
  @NonNull
  public static ActivityShareSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityShareSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false stops it from
    // attaching; with true, inflate would return the parent instead of the layout's root, and bind
    // would then look for the wrong root.
    View root = inflater.inflate(R.layout.activity_share_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, including one inflated elsewhere. rootView must
   * itself be a ShareEmoticonsKeyBoard or the casts throw ClassCastException. Each findViewById
   * searches rootView and its descendants.
   */
  @NonNull
  public static ActivityShareSendBinding bind(@NonNull View rootView) {
    // The id of the first missing view is left in `id` for the error message.
    int id;
    // The labelled block serves as a single early exit: each failed lookup breaks past the return
    // to the error code, with id still set to the view that was missing. For example, if
    // tv_send_count is absent but all earlier views are found, the message names tv_send_count and
    // the later ids are never checked.
    missingId: {
      id = R.id.et_share_content;
      EmoticonsEditText etShareContent = rootView.findViewById(id);
      if (etShareContent == null) {
        break missingId;
      }

      id = R.id.fl_vote;
      FrameLayout flVote = rootView.findViewById(id);
      if (flVote == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_share_posted_cancel;
      ImageView ivSharePostedCancel = rootView.findViewById(id);
      if (ivSharePostedCancel == null) {
        break missingId;
      }

      id = R.id.iv_share_send_issue;
      AppCompatImageView ivShareSendIssue = rootView.findViewById(id);
      if (ivShareSendIssue == null) {
        break missingId;
      }

      id = R.id.iv_share_send_topic;
      ImageView ivShareSendTopic = rootView.findViewById(id);
      if (ivShareSendTopic == null) {
        break missingId;
      }

      id = R.id.iv_share_send_video;
      ImageView ivShareSendVideo = rootView.findViewById(id);
      if (ivShareSendVideo == null) {
        break missingId;
      }

      id = R.id.ll_share_send_anonymous;
      LinearLayout llShareSendAnonymous = rootView.findViewById(id);
      if (llShareSendAnonymous == null) {
        break missingId;
      }

      id = R.id.ll_share_send_blood;
      LinearLayout llShareSendBlood = rootView.findViewById(id);
      if (llShareSendBlood == null) {
        break missingId;
      }

      id = R.id.ll_share_send_issue;
      LinearLayout llShareSendIssue = rootView.findViewById(id);
      if (llShareSendIssue == null) {
        break missingId;
      }

      id = R.id.ll_share_send_topic;
      LinearLayout llShareSendTopic = rootView.findViewById(id);
      if (llShareSendTopic == null) {
        break missingId;
      }

      id = R.id.ll_share_send_video;
      LinearLayout llShareSendVideo = rootView.findViewById(id);
      if (llShareSendVideo == null) {
        break missingId;
      }

      id = R.id.ll_share_send_vote;
      LinearLayout llShareSendVote = rootView.findViewById(id);
      if (llShareSendVote == null) {
        break missingId;
      }

      id = R.id.rl_share_posted;
      RelativeLayout rlSharePosted = rootView.findViewById(id);
      if (rlSharePosted == null) {
        break missingId;
      }

      id = R.id.rv_media;
      RecyclerView rvMedia = rootView.findViewById(id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.rv_vote;
      RecyclerView rvVote = rootView.findViewById(id);
      if (rvVote == null) {
        break missingId;
      }

      id = R.id.sb_share_send_blood;
      ShareBloodView sbShareSendBlood = rootView.findViewById(id);
      if (sbShareSendBlood == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root of the wrong type fails with
      // ClassCastException even if space_vote or a later view is also missing.
      ShareEmoticonsKeyBoard shareKeyboard = (ShareEmoticonsKeyBoard) rootView;

      id = R.id.space_vote;
      Space spaceVote = rootView.findViewById(id);
      if (spaceVote == null) {
        break missingId;
      }

      id = R.id.tv_send_count;
      TextView tvSendCount = rootView.findViewById(id);
      if (tvSendCount == null) {
        break missingId;
      }

      id = R.id.tv_send_submit;
      TextView tvSendSubmit = rootView.findViewById(id);
      if (tvSendSubmit == null) {
        break missingId;
      }

      id = R.id.tv_share_posted_link;
      TextView tvSharePostedLink = rootView.findViewById(id);
      if (tvSharePostedLink == null) {
        break missingId;
      }

      id = R.id.tv_share_posted_name;
      TextView tvSharePostedName = rootView.findViewById(id);
      if (tvSharePostedName == null) {
        break missingId;
      }

      id = R.id.tv_share_send_topic;
      TextView tvShareSendTopic = rootView.findViewById(id);
      if (tvShareSendTopic == null) {
        break missingId;
      }

      id = R.id.tv_share_send_video;
      TextView tvShareSendVideo = rootView.findViewById(id);
      if (tvShareSendVideo == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; flVote and rvVote each appear twice, the
      // second copies filling includeShareVote and rvShareVote.
      return new ActivityShareSendBinding((ShareEmoticonsKeyBoard) rootView, etShareContent, flVote,
          ivClose, ivSharePostedCancel, ivShareSendIssue, ivShareSendTopic, ivShareSendVideo,
          llShareSendAnonymous, llShareSendBlood, llShareSendIssue, llShareSendTopic,
          llShareSendVideo, llShareSendVote, rlSharePosted, rvMedia, rvVote, sbShareSendBlood,
          shareKeyboard, spaceVote, tvSendCount, tvSendSubmit, tvSharePostedLink,
          tvSharePostedName, tvShareSendTopic, tvShareSendVideo,
          flVote,
          rvVote);
    }
    // getResourceName turns the numeric id back into its full name, such as
    // "<package>:id/tv_send_count", so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a binding with null fields, keeps the @NonNull promise
    // on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
