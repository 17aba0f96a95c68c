/*
 * Binds the appended section of the vote composer: a ConstraintLayout root with an image, a
 * SwitchCompat and two AppCompat text views. bind looks the four children up by id, starting with
 * the image under the id appCompatImageView. It builds the binding only if all four are found;
 * otherwise it throws a NullPointerException carrying the first missing id's resource name. Both
 * inflate overloads produce a fresh root and end in bind.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareSendVoteAppendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat communitySwitch;

  @NonNull
  public final AppCompatTextView communitySwitchText;

  @NonNull
  public final AppCompatTextView communityText;

  /**
   * Found under the id appCompatImageView, not under an id that mentions the switch.
   */
  @NonNull
  public final AppCompatImageView switchIcon;

  private ItemShareSendVoteAppendBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat communitySwitch, @NonNull AppCompatTextView communitySwitchText,
      @NonNull AppCompatTextView communityText, @NonNull AppCompatImageView switchIcon) {
    this.rootView = rootView;
    this.communitySwitch = communitySwitch;
    this.communitySwitchText = communitySwitchText;
    this.communityText = communityText;
    this.switchIcon = switchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareSendVoteAppendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareSendVoteAppendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never told to attach, so the returned view is the new ConstraintLayout; addView
    // runs only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_send_vote_append, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareSendVoteAppendBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The order of lookups decides which id the error reports: image, switch, switch label,
    // community label.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView switchIcon = rootView.findViewById(id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.community_switch;
      // The view under community_switch must be a SwitchCompat; another class throws
      // ClassCastException here rather than breaking out.
      SwitchCompat communitySwitch = rootView.findViewById(id);
      if (communitySwitch == null) {
        break missingId;
      }

      id = R.id.community_switch_tv;
      AppCompatTextView communitySwitchText = rootView.findViewById(id);
      if (communitySwitchText == null) {
        break missingId;
      }

      id = R.id.community_tv;
      AppCompatTextView communityText = rootView.findViewById(id);
      if (communityText == null) {
        break missingId;
      }

      // Constructor argument order differs from lookup order: switch first, image last.
      return new ItemShareSendVoteAppendBinding((ConstraintLayout) rootView, communitySwitch,
          communitySwitchText, communityText, switchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
