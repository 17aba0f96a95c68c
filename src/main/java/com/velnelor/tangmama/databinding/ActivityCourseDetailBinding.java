/*
 * Holds typed references to the views of the activity_course_detail layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree and call bind. bind looks up eleven
 * required children in a fixed order, casts each one, and passes them to the private constructor.
 * If a lookup returns null, bind stops at once and throws a NullPointerException naming that
 * view's resource id, so a partly filled binding never exists.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to RelativeLayout; getRoot returns this same instance on
   * every call.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivCourseLogo;

  @NonNull
  public final ImageView ivCourseSort;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Found under rv_view and stored as is; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tvCourseContinue;

  @NonNull
  public final TextView tvCourseCount;

  @NonNull
  public final TextView tvCourseDesc;

  @NonNull
  public final TextView tvCoursePace;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvCourseTitleSub;

  /**
   * Private, so instances come only from bind after every view has been found; the eleven child
   * fields plus root are final.
   */
  private ActivityCourseDetailBinding(@NonNull RelativeLayout root, @NonNull ImageView ivCourseLogo,
      @NonNull ImageView ivCourseSort, @NonNull ImageView ivFinish,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvView,
      @NonNull TextView tvCourseContinue, @NonNull TextView tvCourseCount,
      @NonNull TextView tvCourseDesc, @NonNull TextView tvCoursePace,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvCourseTitleSub) {
    this.root = root;
    this.ivCourseLogo = ivCourseLogo;
    this.ivCourseSort = ivCourseSort;
    this.ivFinish = ivFinish;
    this.rlTitle = rlTitle;
    this.rvView = rvView;
    this.tvCourseContinue = tvCourseContinue;
    this.tvCourseCount = tvCourseCount;
    this.tvCourseDesc = tvCourseDesc;
    this.tvCoursePace = tvCoursePace;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCourseTitleSub = tvCourseTitleSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params and the result is not
   * attached.
   */
  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is why the result can go straight to bind.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    // A true flag with a null parent fails on addView, so attaching requires a parent; attaching
    // happens before bind, so the view is already in the parent when the lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in the order listed, and the first null decides the error; for example, if both
    // rv_view (fifth) and tv_course_desc (eighth) are missing, the message names rv_view.
    missingId: {
      id = R.id.iv_course_logo;
      ImageView ivCourseLogo = (ImageView) rootView.findViewById(id);
      if (ivCourseLogo == null) {
        break missingId;
      }

      id = R.id.iv_course_sort;
      ImageView ivCourseSort = (ImageView) rootView.findViewById(id);
      if (ivCourseSort == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = (ImageView) rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = (RecyclerView) rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_course_continue;
      TextView tvCourseContinue = (TextView) rootView.findViewById(id);
      if (tvCourseContinue == null) {
        break missingId;
      }

      id = R.id.tv_course_count;
      TextView tvCourseCount = (TextView) rootView.findViewById(id);
      if (tvCourseCount == null) {
        break missingId;
      }

      id = R.id.tv_course_desc;
      TextView tvCourseDesc = (TextView) rootView.findViewById(id);
      if (tvCourseDesc == null) {
        break missingId;
      }

      id = R.id.tv_course_pace;
      TextView tvCoursePace = (TextView) rootView.findViewById(id);
      if (tvCoursePace == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = (TextView) rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_title_sub;
      TextView tvCourseTitleSub = (TextView) rootView.findViewById(id);
      if (tvCourseTitleSub == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null; the root cast to RelativeLayout
      // throws ClassCastException if the tree's top view is of another type.
      return new ActivityCourseDetailBinding((RelativeLayout) rootView, ivCourseLogo, ivCourseSort,
          ivFinish, rlTitle, rvView, tvCourseContinue, tvCourseCount, tvCourseDesc, tvCoursePace,
          tvCourseTitle, tvCourseTitleSub);
    }
    // id still holds the value from the failed step, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
