/*
 * Binds the item_share_vote_panel_selected layout, a RelativeLayout holding a percent label, a
 * progress bar, a title and an image. Inflation creates the root and optionally adds it to a
 * parent; bind then finds the four views by id and builds the binding. The first absent view stops
 * bind with an exception that names it. The last four fields repeat the first four under shorter
 * names, so each view has two references.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareVotePanelSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appVoteItemPercentTv;

  @NonNull
  public final ProgressBar appVoteItemProgressBar;

  @NonNull
  public final AppCompatTextView appVoteItemTitleTv;

  @NonNull
  public final AppCompatImageView appVoteItemView;

  /**
   * itemView, percentText, progressBar and titleText are the same objects as appVoteItemView,
   * appVoteItemPercentTv, appVoteItemProgressBar and appVoteItemTitleTv; the constructor receives
   * each lookup result twice from bind.
   */
  @NonNull
  public final AppCompatImageView itemView;

  @NonNull
  public final AppCompatTextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleText;

  private ItemShareVotePanelSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView appVoteItemPercentTv,
      @NonNull ProgressBar appVoteItemProgressBar, @NonNull AppCompatTextView appVoteItemTitleTv,
      @NonNull AppCompatImageView appVoteItemView,
      @NonNull AppCompatImageView itemView,
      @NonNull AppCompatTextView percentText,
      @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appVoteItemPercentTv = appVoteItemPercentTv;
    this.appVoteItemProgressBar = appVoteItemProgressBar;
    this.appVoteItemTitleTv = appVoteItemTitleTv;
    this.appVoteItemView = appVoteItemView;
    this.itemView = itemView;
    this.percentText = percentText;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareVotePanelSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: no parent supplies layout params and nothing is attached, so the
    // caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareVotePanelSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens below, so the returned root is the
    // inflated RelativeLayout even when a parent is given.
    View root = inflater.inflate(R.layout.item_share_vote_panel_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareVotePanelSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order percent, progress, title, image; a null result jumps past the
    // return with id left on the view that failed.
    missingId: {
      id = R.id.app_vote_item_percent_tv;
      AppCompatTextView appVoteItemPercentTv = (AppCompatTextView) rootView.findViewById(id);
      if (appVoteItemPercentTv == null) {
        break missingId;
      }

      id = R.id.app_vote_item_progress_bar;
      ProgressBar appVoteItemProgressBar = (ProgressBar) rootView.findViewById(id);
      if (appVoteItemProgressBar == null) {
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

      // The four views first fill the constructor's leading slots in lookup order, then are passed
      // again in image, percent, progress, title order to match the second-name parameters.
      return new ItemShareVotePanelSelectedBinding((RelativeLayout) rootView, appVoteItemPercentTv,
          appVoteItemProgressBar, appVoteItemTitleTv, appVoteItemView,
          appVoteItemView,
          appVoteItemPercentTv,
          appVoteItemProgressBar,
          appVoteItemTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
