/*
 * Wraps the comment-editing layout R.layout.activity_edit_comment so callers get typed references
 * to its views instead of repeating lookups. Both inflate overloads build the view tree and hand
 * it to bind. bind finds each required child by id in a fixed order and throws on the first one
 * that is absent. The fields are final references taken once at bind time, so views added or
 * replaced later are not reflected. bind also casts the root to KPSwitchRootLinearLayout, so the
 * layout's root must be of that type.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.video.EmojiPanelView;
import com.velnelor.tangmama.widget.AppEditText;

public final class ActivityEditCommentBinding implements ViewBinding {
  @NonNull
  private final KPSwitchRootLinearLayout rootView;

  @NonNull
  public final AppEditText communityEdit;

  @NonNull
  public final AppCompatImageView communityEmojiBtn;

  @NonNull
  public final EmojiPanelView communityEmojiView;

  @NonNull
  public final KPSwitchFSPanelLinearLayout communityPanel;

  @NonNull
  public final AppCompatImageView communityPicBtn;

  @NonNull
  public final View communityPlaceholderView;

  @NonNull
  public final RecyclerView communityRecyclerview;

  @NonNull
  public final AppCompatButton communitySendBtn;

  /**
   * Refers to the same object as rootView: bind passes the one root view for both constructor
   * arguments, so rootLayout == getRoot() holds for every instance.
   */
  @NonNull
  public final KPSwitchRootLinearLayout rootLayout;

  private ActivityEditCommentBinding(@NonNull KPSwitchRootLinearLayout rootView,
      @NonNull AppEditText communityEdit, @NonNull AppCompatImageView communityEmojiBtn,
      @NonNull EmojiPanelView communityEmojiView,
      @NonNull KPSwitchFSPanelLinearLayout communityPanel,
      @NonNull AppCompatImageView communityPicBtn, @NonNull View communityPlaceholderView,
      @NonNull RecyclerView communityRecyclerview, @NonNull AppCompatButton communitySendBtn,
      @NonNull KPSwitchRootLinearLayout rootLayout) {
    this.rootView = rootView;
    this.communityEdit = communityEdit;
    this.communityEmojiBtn = communityEmojiBtn;
    this.communityEmojiView = communityEmojiView;
    this.communityPanel = communityPanel;
    this.communityPicBtn = communityPicBtn;
    this.communityPlaceholderView = communityPlaceholderView;
    this.communityRecyclerview = communityRecyclerview;
    this.communitySendBtn = communitySendBtn;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public KPSwitchRootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is left detached and the caller must put
    // getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked to attach. This makes inflate
    // return the layout root rather than the parent. A non-null parent still supplies the root's
    // layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_edit_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this labeled block leaves id naming
    // the first view not found, and skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.community_edit;
      AppEditText communityEdit = rootView.findViewById(id);
      if (communityEdit == null) {
        break missingId;
      }

      id = R.id.community_emoji_btn;
      AppCompatImageView communityEmojiBtn = rootView.findViewById(id);
      if (communityEmojiBtn == null) {
        break missingId;
      }

      id = R.id.community_emoji_view;
      EmojiPanelView communityEmojiView = rootView.findViewById(id);
      if (communityEmojiView == null) {
        break missingId;
      }

      id = R.id.community_panel;
      KPSwitchFSPanelLinearLayout communityPanel = rootView.findViewById(id);
      if (communityPanel == null) {
        break missingId;
      }

      id = R.id.community_pic_btn;
      AppCompatImageView communityPicBtn = rootView.findViewById(id);
      if (communityPicBtn == null) {
        break missingId;
      }

      id = R.id.community_placeholder_view;
      View communityPlaceholderView = rootView.findViewById(id);
      if (communityPlaceholderView == null) {
        break missingId;
      }

      id = R.id.community_recyclerview;
      RecyclerView communityRecyclerview = rootView.findViewById(id);
      if (communityRecyclerview == null) {
        break missingId;
      }

      id = R.id.community_send_btn;
      AppCompatButton communitySendBtn = rootView.findViewById(id);
      if (communitySendBtn == null) {
        break missingId;
      }

      // Casts the root itself rather than searching for it. A root of another type fails here with
      // ClassCastException, not with the missing-view message.
      KPSwitchRootLinearLayout rootLayout = (KPSwitchRootLinearLayout) rootView;

      return new ActivityEditCommentBinding((KPSwitchRootLinearLayout) rootView, communityEdit,
          communityEmojiBtn, communityEmojiView, communityPanel, communityPicBtn,
          communityPlaceholderView, communityRecyclerview, communitySendBtn, rootLayout);
    }
    // Reached only by a break from the block above. For example, if community_panel is absent, id
    // still equals R.id.community_panel. getResourceName then turns it into a string of the form
    // package:id/community_panel, and the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
