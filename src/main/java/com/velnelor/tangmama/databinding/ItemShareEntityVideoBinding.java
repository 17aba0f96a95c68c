/*
 * Binds the item_share_entity_video layout's two image views, widget_back_imv and widget_imv, into
 * typed fields. inflate places the layout's views in the supplied parent and binds from it, so
 * getRoot returns that parent. bind resolves ids in a fixed order and reports the first missing
 * one.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import java.util.Objects;

public final class ItemShareEntityVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView widgetBackImv;

  @NonNull
  public final AppCompatImageView widgetImv;

  private ItemShareEntityVideoBinding(@NonNull View rootView,
      @NonNull AppCompatImageView widgetBackImv, @NonNull AppCompatImageView widgetImv) {
    this.rootView = rootView;
    this.widgetBackImv = widgetBackImv;
    this.widgetImv = widgetImv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareEntityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this inflate overload attaches the inflated views to it. Its return
    // value, the parent, is not needed because bind is given the parent directly.
    inflater.inflate(R.layout.item_share_entity_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareEntityVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // If widget_back_imv is missing, the widget_imv lookup is skipped and the exception names
    // widget_back_imv.
    missingId: {
      id = R.id.widget_back_imv;
      AppCompatImageView widgetBackImv = rootView.findViewById(id);
      if (widgetBackImv == null) {
        break missingId;
      }

      id = R.id.widget_imv;
      AppCompatImageView widgetImv = rootView.findViewById(id);
      if (widgetImv == null) {
        break missingId;
      }

      return new ItemShareEntityVideoBinding(rootView, widgetBackImv, widgetImv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
