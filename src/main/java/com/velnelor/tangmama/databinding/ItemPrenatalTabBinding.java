/*
 * Binds the item_prenatal_tab layout: a LinearLayout root holding two TextViews, which bind finds
 * by id and stores in public final fields. Callers either inflate, which builds the view tree and
 * then delegates to bind, or call bind on a tree they already have. A missing view makes bind
 * throw a NullPointerException that names the absent id instead of returning a partial binding.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemPrenatalTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrenatalItem;

  @NonNull
  public final TextView tvPrenatalMain;

  private ItemPrenatalTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrenatalItem,
      @NonNull TextView tvPrenatalMain) {
    this.rootView = rootView;
    this.tvPrenatalItem = tvPrenatalItem;
    this.tvPrenatalMain = tvPrenatalMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrenatalTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrenatalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout root itself; with attachToRoot true the
    // inflater would return parent, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.item_prenatal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrenatalTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are absent only tv_prenatal_item is reported.
      id = R.id.tv_prenatal_item;
      TextView tvPrenatalItem = rootView.findViewById(id);
      if (tvPrenatalItem == null) {
        break missingId;
      }

      id = R.id.tv_prenatal_main;
      TextView tvPrenatalMain = rootView.findViewById(id);
      if (tvPrenatalMain == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top view is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ItemPrenatalTabBinding((LinearLayout) rootView, tvPrenatalItem, tvPrenatalMain);
    }
    // Reached only through a break, so id holds the failed lookup; a missing tv_prenatal_main
    // yields a message ending in a name of the form package:id/tv_prenatal_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
