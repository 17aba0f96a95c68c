/*
 * Binds the diet detail screen by exposing the layout's root LinearLayout and eighteen named
 * children as final non-null fields. The children include a HorizontalScaleScrollView, a
 * NestedScrollView, a RecyclerView and many TextViews. Either inflate overload produces the root
 * view and passes it to bind. bind resolves every child by id in a fixed order and constructs the
 * object only after all of them are found. A missing child stops the lookup at that point and
 * raises a NullPointerException naming it, so a layout that drops an id fails when it is bound
 * rather than when the view is first used.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.scaleview.HorizontalScaleScrollView;

public final class ActivityDietDetailBinding implements ViewBinding {
  /**
   * The top view handed back by getRoot. bind stores it by casting the view it was given, so it is
   * the exact instance callers passed in or that inflate created.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HorizontalScaleScrollView hsDietWidget;

  @NonNull
  public final ImageView ivDietCollect;

  @NonNull
  public final ImageView ivDietPic;

  @NonNull
  public final ImageView ivDietShare;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final NestedScrollView nsView;

  @NonNull
  public final RelativeLayout rlDietMore;

  @NonNull
  public final RecyclerView rvDiet;

  @NonNull
  public final TextView tvDietGi;

  @NonNull
  public final TextView tvDietGl;

  @NonNull
  public final TextView tvDietName;

  @NonNull
  public final TextView tvDietNum;

  @NonNull
  public final TextView tvDietPropose;

  @NonNull
  public final TextView tvDietSugar;

  @NonNull
  public final TextView tvDietTitle;

  @NonNull
  public final TextView tvDietWidget;

  @NonNull
  public final TextView tvDietWidgetNutrition;

  @NonNull
  public final TextView tvDietWidgetSugar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field of a constructed
   * instance is ever null.
   */
  private ActivityDietDetailBinding(@NonNull LinearLayout root,
      @NonNull HorizontalScaleScrollView hsDietWidget, @NonNull ImageView ivDietCollect,
      @NonNull ImageView ivDietPic, @NonNull ImageView ivDietShare, @NonNull ImageView ivFinish,
      @NonNull NestedScrollView nsView, @NonNull RelativeLayout rlDietMore,
      @NonNull RecyclerView rvDiet, @NonNull TextView tvDietGi, @NonNull TextView tvDietGl,
      @NonNull TextView tvDietName, @NonNull TextView tvDietNum, @NonNull TextView tvDietPropose,
      @NonNull TextView tvDietSugar, @NonNull TextView tvDietTitle, @NonNull TextView tvDietWidget,
      @NonNull TextView tvDietWidgetNutrition, @NonNull TextView tvDietWidgetSugar) {
    this.root = root;
    this.hsDietWidget = hsDietWidget;
    this.ivDietCollect = ivDietCollect;
    this.ivDietPic = ivDietPic;
    this.ivDietShare = ivDietShare;
    this.ivFinish = ivFinish;
    this.nsView = nsView;
    this.rlDietMore = rlDietMore;
    this.rvDiet = rvDiet;
    this.tvDietGi = tvDietGi;
    this.tvDietGl = tvDietGl;
    this.tvDietName = tvDietName;
    this.tvDietNum = tvDietNum;
    this.tvDietPropose = tvDietPropose;
    this.tvDietSugar = tvDietSugar;
    this.tvDietTitle = tvDietTitle;
    this.tvDietWidget = tvDietWidget;
    this.tvDietWidgetNutrition = tvDietWidgetNutrition;
    this.tvDietWidgetSugar = tvDietWidgetSugar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDietDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience for activities: the result is detached, and its root is normally passed to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of the
    // inflated root, and bind would then search from the wrong view. The parent argument still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_diet_detail, parent, false);
    // Attaching by hand after inflation gives the same result as attaching during inflation, but
    // keeps the root reference. A true flag with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view that was inflated elsewhere, as long as its subtree holds these ids,
   * because findViewById searches rootView and all of its descendants.
   */
  @NonNull
  public static ActivityDietDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the field order. If both iv_diet_pic and tv_diet_gi are absent, for
      // example, the exception names iv_diet_pic, because the block is left at the first failure.
      id = R.id.hs_diet_widget;
      // The assignment narrows the result to the declared type. A view with this id but a
      // different class throws ClassCastException instead of reaching the null check.
      HorizontalScaleScrollView hsDietWidget = rootView.findViewById(id);
      if (hsDietWidget == null) {
        break missingId;
      }

      id = R.id.iv_diet_collect;
      ImageView ivDietCollect = rootView.findViewById(id);
      if (ivDietCollect == null) {
        break missingId;
      }

      id = R.id.iv_diet_pic;
      ImageView ivDietPic = rootView.findViewById(id);
      if (ivDietPic == null) {
        break missingId;
      }

      id = R.id.iv_diet_share;
      ImageView ivDietShare = rootView.findViewById(id);
      if (ivDietShare == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ns_view;
      NestedScrollView nsView = rootView.findViewById(id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.rl_diet_more;
      RelativeLayout rlDietMore = rootView.findViewById(id);
      if (rlDietMore == null) {
        break missingId;
      }

      id = R.id.rv_diet;
      RecyclerView rvDiet = rootView.findViewById(id);
      if (rvDiet == null) {
        break missingId;
      }

      id = R.id.tv_diet_gi;
      TextView tvDietGi = rootView.findViewById(id);
      if (tvDietGi == null) {
        break missingId;
      }

      id = R.id.tv_diet_gl;
      TextView tvDietGl = rootView.findViewById(id);
      if (tvDietGl == null) {
        break missingId;
      }

      id = R.id.tv_diet_name;
      TextView tvDietName = rootView.findViewById(id);
      if (tvDietName == null) {
        break missingId;
      }

      id = R.id.tv_diet_num;
      TextView tvDietNum = rootView.findViewById(id);
      if (tvDietNum == null) {
        break missingId;
      }

      id = R.id.tv_diet_propose;
      TextView tvDietPropose = rootView.findViewById(id);
      if (tvDietPropose == null) {
        break missingId;
      }

      id = R.id.tv_diet_sugar;
      TextView tvDietSugar = rootView.findViewById(id);
      if (tvDietSugar == null) {
        break missingId;
      }

      id = R.id.tv_diet_title;
      TextView tvDietTitle = rootView.findViewById(id);
      if (tvDietTitle == null) {
        break missingId;
      }

      id = R.id.tv_diet_widget;
      TextView tvDietWidget = rootView.findViewById(id);
      if (tvDietWidget == null) {
        break missingId;
      }

      id = R.id.tv_diet_widget_nutrition;
      TextView tvDietWidgetNutrition = rootView.findViewById(id);
      if (tvDietWidgetNutrition == null) {
        break missingId;
      }

      id = R.id.tv_diet_widget_suagr;
      TextView tvDietWidgetSugar = rootView.findViewById(id);
      if (tvDietWidgetSugar == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Passing a child view, or a root of
      // another type, throws ClassCastException even when all children were found.
      return new ActivityDietDetailBinding((LinearLayout) rootView, hsDietWidget, ivDietCollect,
          ivDietPic, ivDietShare, ivFinish, nsView, rlDietMore, rvDiet, tvDietGi, tvDietGl,
          tvDietName, tvDietNum, tvDietPropose, tvDietSugar, tvDietTitle, tvDietWidget,
          tvDietWidgetNutrition, tvDietWidgetSugar);
    }
    // id still holds the value of the lookup that failed, so getResourceName reports that view's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
