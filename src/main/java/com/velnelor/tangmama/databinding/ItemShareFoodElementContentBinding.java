/*
 * Binds the item_share_food_element_content layout, whose root must be a LinearLayout, to a name
 * text view and a value text view. inflate creates the root without attaching it and adds it to
 * the parent only when asked. bind looks up the name view and then the value view, throws a
 * NullPointerException that names the first missing id, and casts the root once both are found.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareFoodElementContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView widgetItemNameTv;

  @NonNull
  public final AppCompatTextView widgetItemValueTv;

  private ItemShareFoodElementContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView widgetItemNameTv, @NonNull AppCompatTextView widgetItemValueTv) {
    this.rootView = rootView;
    this.widgetItemNameTv = widgetItemNameTv;
    this.widgetItemValueTv = widgetItemValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFoodElementContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFoodElementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that
    // container without adding it. addView below does the attaching, so parent cannot be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_share_food_element_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFoodElementContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // If the name view is present but widget_item_value_tv is not, id ends at widget_item_value_tv
    // and that name goes into the exception.
    missingId: {
      id = R.id.widget_item_name_tv;
      AppCompatTextView widgetItemNameTv = rootView.findViewById(id);
      if (widgetItemNameTv == null) {
        break missingId;
      }

      id = R.id.widget_item_value_tv;
      AppCompatTextView widgetItemValueTv = rootView.findViewById(id);
      if (widgetItemValueTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind was given a root that is not a
      // LinearLayout.
      return new ItemShareFoodElementContentBinding((LinearLayout) rootView, widgetItemNameTv,
          widgetItemValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
