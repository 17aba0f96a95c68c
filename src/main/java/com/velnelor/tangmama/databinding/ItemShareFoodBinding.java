/*
 * Binds the item_share_food layout's FoodRecipeElementView and RecyclerViewAtViewPager2 into typed
 * fields. inflate adds the layout to a required parent and binds from that parent, which becomes
 * the root. bind looks up widget_element_view and then widget_recyclerview, throwing on the first
 * one that is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.RecyclerViewAtViewPager2;
import com.velnelor.tangmama.widget.share.FoodRecipeElementView;

import java.util.Objects;

public final class ItemShareFoodBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FoodRecipeElementView widgetElementView;

  @NonNull
  public final RecyclerViewAtViewPager2 widgetRecyclerview;

  private ItemShareFoodBinding(@NonNull View rootView,
      @NonNull FoodRecipeElementView widgetElementView,
      @NonNull RecyclerViewAtViewPager2 widgetRecyclerview) {
    this.rootView = rootView;
    this.widgetElementView = widgetElementView;
    this.widgetRecyclerview = widgetRecyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFoodBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Views go straight under parent, so the binding has no separate root view of its own.
    inflater.inflate(R.layout.item_share_food, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareFoodBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.widget_element_view;
      FoodRecipeElementView widgetElementView = rootView.findViewById(id);
      if (widgetElementView == null) {
        break missingId;
      }

      id = R.id.widget_recyclerview;
      // findViewById returns the view cast to the declared type. A view with this id but of
      // another class raises ClassCastException rather than the missing-view error.
      RecyclerViewAtViewPager2 widgetRecyclerview = rootView.findViewById(id);
      if (widgetRecyclerview == null) {
        break missingId;
      }

      return new ItemShareFoodBinding(rootView, widgetElementView, widgetRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
