/*
 * Holds the views of the diet search screen: an EditText for the query, a clear icon, a back icon,
 * and two sections that each have a LinearLayout, a TagFlowLayout and a TextView heading. Callers
 * get an instance from inflate or bind, and each path ends in bind, which checks all nine children
 * by id. A successful bind returns a holder whose fields never change, and a missing view ends the
 * method with a NullPointerException that names it.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivityDietSearchBinding implements ViewBinding {
  /**
   * The top view, returned by getRoot. It is the rootView given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etDietSearch;

  @NonNull
  public final ImageView ivDietSearchClear;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout llDietSearchHot;

  @NonNull
  public final LinearLayout llDietSearchLately;

  @NonNull
  public final TagFlowLayout tflDietSearchHot;

  @NonNull
  public final TagFlowLayout tflDietSearchLately;

  @NonNull
  public final TextView tvDietSearchHot;

  @NonNull
  public final TextView tvDietSearchLately;

  /**
   * Reached only from bind, after each lookup has returned a non-null view, so the non-null
   * annotations on the fields hold for every instance.
   */
  private ActivityDietSearchBinding(@NonNull LinearLayout root, @NonNull EditText etDietSearch,
      @NonNull ImageView ivDietSearchClear, @NonNull ImageView ivFinish,
      @NonNull LinearLayout llDietSearchHot, @NonNull LinearLayout llDietSearchLately,
      @NonNull TagFlowLayout tflDietSearchHot, @NonNull TagFlowLayout tflDietSearchLately,
      @NonNull TextView tvDietSearchHot, @NonNull TextView tvDietSearchLately) {
    this.root = root;
    this.etDietSearch = etDietSearch;
    this.ivDietSearchClear = ivDietSearchClear;
    this.ivFinish = ivFinish;
    this.llDietSearchHot = llDietSearchHot;
    this.llDietSearchLately = llDietSearchLately;
    this.tflDietSearchHot = tflDietSearchHot;
    this.tflDietSearchLately = tflDietSearchLately;
    this.tvDietSearchHot = tvDietSearchHot;
    this.tvDietSearchLately = tvDietSearchLately;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDietSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout params come only from the layout file until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the call returns the inflated root instead of the parent.
    // Supplying the parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_diet_search, parent, false);
    // With attachToParent true the caller must pass a parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order here is the order of failure reporting. If the clear icon and a TagFlowLayout
      // were both absent, the error would name iv_diet_search_clear.
      id = R.id.et_diet_search;
      EditText etDietSearch = rootView.findViewById(id);
      if (etDietSearch == null) {
        break missingId;
      }

      id = R.id.iv_diet_search_clear;
      ImageView ivDietSearchClear = rootView.findViewById(id);
      if (ivDietSearchClear == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_diet_search_hot;
      LinearLayout llDietSearchHot = rootView.findViewById(id);
      if (llDietSearchHot == null) {
        break missingId;
      }

      id = R.id.ll_diet_search_lately;
      LinearLayout llDietSearchLately = rootView.findViewById(id);
      if (llDietSearchLately == null) {
        break missingId;
      }

      id = R.id.tfl_diet_search_hot;
      // The result is narrowed to TagFlowLayout. A view with this id of another class throws
      // ClassCastException rather than failing the null check.
      TagFlowLayout tflDietSearchHot = rootView.findViewById(id);
      if (tflDietSearchHot == null) {
        break missingId;
      }

      id = R.id.tfl_diet_search_lately;
      TagFlowLayout tflDietSearchLately = rootView.findViewById(id);
      if (tflDietSearchLately == null) {
        break missingId;
      }

      id = R.id.tv_diet_search_hot;
      TextView tvDietSearchHot = rootView.findViewById(id);
      if (tvDietSearchHot == null) {
        break missingId;
      }

      id = R.id.tv_diet_search_lately;
      TextView tvDietSearchLately = rootView.findViewById(id);
      if (tvDietSearchLately == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new ActivityDietSearchBinding((LinearLayout) rootView, etDietSearch,
          ivDietSearchClear, ivFinish, llDietSearchHot, llDietSearchLately, tflDietSearchHot,
          tflDietSearchLately, tvDietSearchHot, tvDietSearchLately);
    }
    // The message carries the package:type/entry name of the failed id, so a log shows which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
