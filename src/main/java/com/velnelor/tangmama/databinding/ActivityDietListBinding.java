/*
 * Gives the diet list screen typed access to its root LinearLayout and ten child views, including
 * a sort icon, a search container, two RelativeLayout headers, a RecyclerView and four TextViews.
 * inflate creates the hierarchy from the layout resource, and bind checks each required id in turn
 * before it builds an immutable holder through the private constructor. The first child that
 * cannot be found ends the check, and the method throws instead of returning a partly filled
 * object.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityDietListBinding implements ViewBinding {
  /**
   * The view returned by getRoot. It comes from the cast in bind, so it is the same instance
   * inflate produced or the caller supplied.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivDietSort;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout llDietSearch;

  @NonNull
  public final RelativeLayout rlDietNutrition;

  @NonNull
  public final RelativeLayout rlDietTitle;

  @NonNull
  public final RecyclerView rvDiet;

  @NonNull
  public final TextView tvDietNutrition;

  @NonNull
  public final TextView tvDietSearch;

  @NonNull
  public final TextView tvDietTitle;

  @NonNull
  public final TextView tvDietType;

  /**
   * Private, so bind is the only way to obtain an instance, and every reference has already passed
   * its null check.
   */
  private ActivityDietListBinding(@NonNull LinearLayout root, @NonNull ImageView ivDietSort,
      @NonNull ImageView ivFinish, @NonNull LinearLayout llDietSearch,
      @NonNull RelativeLayout rlDietNutrition, @NonNull RelativeLayout rlDietTitle,
      @NonNull RecyclerView rvDiet, @NonNull TextView tvDietNutrition,
      @NonNull TextView tvDietSearch, @NonNull TextView tvDietTitle, @NonNull TextView tvDietType) {
    this.root = root;
    this.ivDietSort = ivDietSort;
    this.ivFinish = ivFinish;
    this.llDietSearch = llDietSearch;
    this.rlDietNutrition = rlDietNutrition;
    this.rlDietTitle = rlDietTitle;
    this.rvDiet = rvDiet;
    this.tvDietNutrition = tvDietNutrition;
    this.tvDietSearch = tvDietSearch;
    this.tvDietTitle = tvDietTitle;
    this.tvDietType = tvDietType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDietListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy with no parent, which suits setContentView in an activity.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects. The
    // parent, when given, still determines the root's layout params.
    View root = inflater.inflate(R.layout.activity_diet_list, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in declaration order. If iv_finish and rv_diet were both missing, the
      // exception would name iv_finish, since the block exits at the first null.
      id = R.id.iv_diet_sort;
      ImageView ivDietSort = rootView.findViewById(id);
      if (ivDietSort == null) {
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

      id = R.id.rl_diet_nutrition;
      RelativeLayout rlDietNutrition = rootView.findViewById(id);
      if (rlDietNutrition == null) {
        break missingId;
      }

      id = R.id.rl_diet_title;
      RelativeLayout rlDietTitle = rootView.findViewById(id);
      if (rlDietTitle == null) {
        break missingId;
      }

      id = R.id.rv_diet;
      RecyclerView rvDiet = rootView.findViewById(id);
      if (rvDiet == null) {
        break missingId;
      }

      id = R.id.tv_diet_nutrition;
      TextView tvDietNutrition = rootView.findViewById(id);
      if (tvDietNutrition == null) {
        break missingId;
      }

      id = R.id.tv_diet_search;
      TextView tvDietSearch = rootView.findViewById(id);
      if (tvDietSearch == null) {
        break missingId;
      }

      id = R.id.tv_diet_title;
      TextView tvDietTitle = rootView.findViewById(id);
      if (tvDietTitle == null) {
        break missingId;
      }

      id = R.id.tv_diet_type;
      TextView tvDietType = rootView.findViewById(id);
      if (tvDietType == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes rootView is this layout's top view; any other type throws
      // ClassCastException.
      return new ActivityDietListBinding((LinearLayout) rootView, ivDietSort, ivFinish,
          llDietSearch, rlDietNutrition, rlDietTitle, rvDiet, tvDietNutrition, tvDietSearch,
          tvDietTitle, tvDietType);
    }
    // Resolves the failed id to its full resource name, so the message shows the exact missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
