/*
 * Binds the item_share_vote layout, whose views are inflated directly into a parent the caller
 * must supply, rather than under a root of their own. The binding exposes a container, a button
 * and a ShareVotePanelView. bind looks up the three views under a given view and fails on the
 * first one that is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.ShareVotePanelView;

import java.util.Objects;

public final class ItemShareVoteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout voteBtn;

  @NonNull
  public final AppCompatButton voteLookBtn;

  @NonNull
  public final ShareVotePanelView voteView;

  private ItemShareVoteBinding(@NonNull View rootView, @NonNull LinearLayout voteBtn,
      @NonNull AppCompatButton voteLookBtn, @NonNull ShareVotePanelView voteView) {
    this.rootView = rootView;
    this.voteBtn = voteBtn;
    this.voteLookBtn = voteLookBtn;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareVoteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so the lookups then run from
    // parent and the binding's root is parent itself, not a new view.
    inflater.inflate(R.layout.item_share_vote, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareVoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view ends the block early and leaves id pointing at it; lookups run in the order
    // container, look button, panel, so only the first absence is reported.
    missingId: {
      id = R.id.widget_vote_btn;
      LinearLayout voteBtn = (LinearLayout) rootView.findViewById(id);
      if (voteBtn == null) {
        break missingId;
      }

      id = R.id.widget_vote_look_btn;
      AppCompatButton voteLookBtn = (AppCompatButton) rootView.findViewById(id);
      if (voteLookBtn == null) {
        break missingId;
      }

      id = R.id.widgets_vote_view;
      ShareVotePanelView voteView = (ShareVotePanelView) rootView.findViewById(id);
      if (voteView == null) {
        break missingId;
      }

      return new ItemShareVoteBinding(rootView, voteBtn, voteLookBtn, voteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
