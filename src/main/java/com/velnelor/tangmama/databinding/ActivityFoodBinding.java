/*
 * Wraps the activity_food layout in typed references to its root LinearLayout and five child
 * views. inflate builds the tree and calls bind. bind finds each child by ID and constructs the
 * binding only once all five are found; otherwise it throws.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityFoodBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final RecyclerView foodList;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView customText;

  private ActivityFoodBinding(@NonNull LinearLayout rootLayout, @NonNull EditText searchInput,
      @NonNull LinearLayout addLayout, @NonNull RecyclerView foodList,
      @NonNull TitleView titleView, @NonNull TextView customText) {
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.addLayout = addLayout;
    this.foodList = foodList;
    this.titleView = titleView;
    this.customText = customText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given layout params by a container.
   */
  @NonNull
  public static ActivityFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which is what
    // bind expects; parent only shapes its layout params, and must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Checks run in the order et_food_search, ll_food_add, rv_food, title_view, tv_food_custom. If
    // both rv_food and tv_food_custom are absent, only rv_food is named, because the block is left
    // at the first miss.
    missingId: {
      id = R.id.et_food_search;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ll_food_add;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.rv_food;
      RecyclerView foodList = rootView.findViewById(id);
      if (foodList == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_food_custom;
      TextView customText = rootView.findViewById(id);
      if (customText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityFoodBinding((LinearLayout) rootView, searchInput, addLayout, foodList,
          titleView, customText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
