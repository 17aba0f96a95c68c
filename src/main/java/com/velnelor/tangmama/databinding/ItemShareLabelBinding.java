/*
 * Binds a single RecyclerView, rv_view, from the item_share_label layout. inflate puts the
 * layout's views directly into the required parent and binds from that parent, so getRoot returns
 * it. bind throws a NullPointerException naming rv_view when it is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import java.util.Objects;

public final class ItemShareLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvView;

  private ItemShareLabelBinding(@NonNull View rootView, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with the message parent, because the inflated views are attached to
    // it and bind searches from it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_share_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareLabelBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      return new ItemShareLabelBinding(rootView, rvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
