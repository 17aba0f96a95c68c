/*
 * Wraps the diet assistant screen layout and exposes its required child views as final fields, so
 * callers avoid repeated findViewById lookups. Both inflate overloads end in bind, which looks up
 * each child under the root and builds the object through the private constructor, or throws with
 * the resource name of the first child it cannot find.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityDietAssistantBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot for setContentView or for adding to a
   * container. It is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView aiFood;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout llDietSearch;

  @NonNull
  public final RecyclerView rvDiet;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ImageView aifood;

  private ActivityDietAssistantBinding(@NonNull RelativeLayout root, @NonNull ImageView aiFood,
      @NonNull ImageView ivFinish, @NonNull LinearLayout llDietSearch,
      @NonNull RecyclerView rvDiet, @NonNull RelativeLayout searchLayout,
      @NonNull ImageView aifood) {
    this.root = root;
    this.aiFood = aiFood;
    this.ivFinish = ivFinish;
    this.llDietSearch = llDietSearch;
    this.rvDiet = rvDiet;
    this.searchLayout = searchLayout;
    this.aifood = aifood;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDietAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the layout's own root rather than the parent,
    // which bind needs. Passing the parent still lets the root get layout params that match it.
    View root = inflater.inflate(R.layout.activity_diet_assistant, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietAssistantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.aifood;
      ImageView aiFood = rootView.findViewById(id);
      if (aiFood == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_diet_search;
      LinearLayout llDietSearch = rootView.findViewById(id);
      if (llDietSearch == null) {
        break missingId;
      }

      id = R.id.rv_diet;
      RecyclerView rvDiet = rootView.findViewById(id);
      if (rvDiet == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's top view; any other view type throws
      // ClassCastException here.
      return new ActivityDietAssistantBinding((RelativeLayout) rootView, aiFood, ivFinish,
          llDietSearch, rvDiet, searchLayout,
          aiFood);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
