/*
 * Binds the diet nutrition popup: a RelativeLayout root with a RecyclerView and a divider view.
 * inflate builds the tree from popup_diet_nutrition and passes the root to bind. bind checks
 * rv_view, then view_line, and returns only when both exist; otherwise it throws naming the first
 * one missing.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class PopupDietNutritionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  /**
   * This field is typed only as View, so any widget with the id view_line passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View viewLine;

  private PopupDietNutritionBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvView,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDietNutritionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDietNutritionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root instead of the parent, while the parent
    // still supplies layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_diet_nutrition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDietNutritionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // rv_view is checked first, so when both views are absent the message names rv_view. A root
      // of another type throws ClassCastException here.
      return new PopupDietNutritionBinding((RelativeLayout) rootView, rvView, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
