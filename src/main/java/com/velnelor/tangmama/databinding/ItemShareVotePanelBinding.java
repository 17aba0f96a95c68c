/*
 * Binds item_share_vote_panel, a layout inflated straight into a required parent, exposing its
 * title text and a RecyclerView. The parent becomes the binding's root, and bind checks both views
 * under it.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import java.util.Objects;

public final class ItemShareVotePanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView communityWidgetsTv;

  @NonNull
  public final RecyclerView rvView;

  private ItemShareVotePanelBinding(@NonNull View rootView,
      @NonNull AppCompatTextView communityWidgetsTv, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.communityWidgetsTv = communityWidgetsTv;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareVotePanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaching during inflation means no separate root view exists; bind is given parent, so
    // getRoot returns the same ViewGroup the caller passed in.
    inflater.inflate(R.layout.item_share_vote_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareVotePanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the text view is absent, the RecyclerView is never looked up; id keeps the text view's id
    // and the exception names it.
    missingId: {
      id = R.id.community_widgets_tv;
      AppCompatTextView communityWidgetsTv = (AppCompatTextView) rootView.findViewById(id);
      if (communityWidgetsTv == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = (RecyclerView) rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      return new ItemShareVotePanelBinding(rootView, communityWidgetsTv, rvView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
