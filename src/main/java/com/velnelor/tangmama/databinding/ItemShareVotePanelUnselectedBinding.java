/*
 * Binds item_share_vote_panel_unselected, a RelativeLayout with a divider view, a title and an
 * image. The root is inflated and optionally attached, then bind finds three views by id and fails
 * with the name of the first missing id. Two fields point at views already bound, so the image and
 * the title each have two names.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareVotePanelUnselectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View appItemLine;

  @NonNull
  public final AppCompatTextView appVoteItemTitleTv;

  @NonNull
  public final AppCompatImageView appVoteItemView;

  /**
   * itemView and titleText are the same objects as appVoteItemView and appVoteItemTitleTv; the
   * divider has no second name.
   */
  @NonNull
  public final AppCompatImageView itemView;

  @NonNull
  public final AppCompatTextView titleText;

  private ItemShareVotePanelUnselectedBinding(@NonNull RelativeLayout rootView,
      @NonNull View appItemLine, @NonNull AppCompatTextView appVoteItemTitleTv,
      @NonNull AppCompatImageView appVoteItemView,
      @NonNull AppCompatImageView itemView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appItemLine = appItemLine;
    this.appVoteItemTitleTv = appVoteItemTitleTv;
    this.appVoteItemView = appVoteItemView;
    this.itemView = itemView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareVotePanelUnselectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareVotePanelUnselectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned root is the new RelativeLayout; if
    // attachToParent is true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_share_vote_panel_unselected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareVotePanelUnselectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_item_line;
      // No cast here, unlike the typed lookups below, which throw ClassCastException if the view
      // under the id has another type.
      View appItemLine = rootView.findViewById(id);
      if (appItemLine == null) {
        break missingId;
      }

      id = R.id.app_vote_item_title_tv;
      AppCompatTextView appVoteItemTitleTv = (AppCompatTextView) rootView.findViewById(id);
      if (appVoteItemTitleTv == null) {
        break missingId;
      }

      id = R.id.app_vote_item_view;
      AppCompatImageView appVoteItemView = (AppCompatImageView) rootView.findViewById(id);
      if (appVoteItemView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemShareVotePanelUnselectedBinding((RelativeLayout) rootView, appItemLine,
          appVoteItemTitleTv, appVoteItemView,
          appVoteItemView,
          appVoteItemTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
