/*
 * Binds the item_share_entity_pic layout's image view and RecyclerView into typed fields. inflate
 * adds the layout's views directly to the given parent and then binds that parent, so the parent
 * itself becomes the root. bind looks each view up by id and throws if one is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import java.util.Objects;

public final class ItemShareEntityPicBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView widgetsImv;

  @NonNull
  public final RecyclerView widgetsRecyclerview;

  private ItemShareEntityPicBinding(@NonNull View rootView, @NonNull AppCompatImageView widgetsImv,
      @NonNull RecyclerView widgetsRecyclerview) {
    this.rootView = rootView;
    this.widgetsImv = widgetsImv;
    this.widgetsRecyclerview = widgetsRecyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the two-argument inflate attaches the inflated views to it.
   * bind then searches from the parent, so getRoot returns the same ViewGroup that was passed in.
   */
  @NonNull
  public static ItemShareEntityPicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_share_entity_pic, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareEntityPicBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in field order and stop at the first null. For example, if widgets_imv is found
    // but widgets_recyclerview is not, id still holds widgets_recyclerview when the block is left.
    missingId: {
      id = R.id.widgets_imv;
      AppCompatImageView widgetsImv = rootView.findViewById(id);
      if (widgetsImv == null) {
        break missingId;
      }

      id = R.id.widgets_recyclerview;
      RecyclerView widgetsRecyclerview = rootView.findViewById(id);
      if (widgetsRecyclerview == null) {
        break missingId;
      }

      return new ItemShareEntityPicBinding(rootView, widgetsImv, widgetsRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
