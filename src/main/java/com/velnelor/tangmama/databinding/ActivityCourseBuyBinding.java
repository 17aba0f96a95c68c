/*
 * Holds typed references to the views of the activity_course_buy layout, so callers can reach them
 * without looking each one up again. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id, casts it to its declared type, and gives all of
 * them, with the root, to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere, as long as its root is a LinearLayout. If any required id is absent, no
 * binding is created and a NullPointerException names that id.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityCourseBuyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind fills it by casting the view it was given
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivCourseSon;

  @NonNull
  public final RelativeLayout rlCourseBuy;

  @NonNull
  public final RelativeLayout rlCoursePay;

  @NonNull
  public final RelativeLayout rlCourseSonBuy;

  /**
   * Widget type from this app's own widget package; bind casts the view found under title_view to
   * it, so a view of any other type there fails with ClassCastException.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvCourseContent;

  @NonNull
  public final TextView tvCoursePay;

  @NonNull
  public final TextView tvCoursePayTip;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvCourseSonContent;

  @NonNull
  public final TextView tvCourseSonPrice;

  @NonNull
  public final TextView tvCourseSonTitle;

  @NonNull
  public final TextView tvCourseTitle;

  /**
   * Reachable only through bind, so every field receives a view that was already checked to be
   * non-null; the fields are final and stay fixed for the life of the binding.
   */
  private ActivityCourseBuyBinding(@NonNull LinearLayout root, @NonNull ImageView ivCourse,
      @NonNull ImageView ivCourseSon, @NonNull RelativeLayout rlCourseBuy,
      @NonNull RelativeLayout rlCoursePay, @NonNull RelativeLayout rlCourseSonBuy,
      @NonNull TitleView titleView, @NonNull TextView tvCourseContent, @NonNull TextView tvCoursePay,
      @NonNull TextView tvCoursePayTip, @NonNull TextView tvCoursePrice,
      @NonNull TextView tvCourseSonContent, @NonNull TextView tvCourseSonPrice,
      @NonNull TextView tvCourseSonTitle, @NonNull TextView tvCourseTitle) {
    this.root = root;
    this.ivCourse = ivCourse;
    this.ivCourseSon = ivCourseSon;
    this.rlCourseBuy = rlCourseBuy;
    this.rlCoursePay = rlCoursePay;
    this.rlCourseSonBuy = rlCourseSonBuy;
    this.titleView = titleView;
    this.tvCourseContent = tvCourseContent;
    this.tvCoursePay = tvCoursePay;
    this.tvCoursePayTip = tvCoursePayTip;
    this.tvCoursePrice = tvCoursePrice;
    this.tvCourseSonContent = tvCourseSonContent;
    this.tvCourseSonPrice = tvCourseSonPrice;
    this.tvCourseSonTitle = tvCourseSonTitle;
    this.tvCourseTitle = tvCourseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent, so the tree gets no layout params derived from a parent and is
   * left detached.
   */
  @NonNull
  public static ActivityCourseBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params suited
    // to the parent's type without attaching; the addView below is the only attach step.
    View root = inflater.inflate(R.layout.activity_course_buy, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // view is attached before bind runs, so if bind throws, the view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBuyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id in id before searching, so after a break id still holds the id whose
    // lookup returned null; for example, if tv_course_pay is missing, the seven checks before it
    // pass and id equals R.id.tv_course_pay when the block is left.
    missingId: {
      id = R.id.iv_course;
      ImageView ivCourse = (ImageView) rootView.findViewById(id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.iv_course_son;
      ImageView ivCourseSon = (ImageView) rootView.findViewById(id);
      if (ivCourseSon == null) {
        break missingId;
      }

      id = R.id.rl_course_buy;
      RelativeLayout rlCourseBuy = (RelativeLayout) rootView.findViewById(id);
      if (rlCourseBuy == null) {
        break missingId;
      }

      id = R.id.rl_course_pay;
      RelativeLayout rlCoursePay = (RelativeLayout) rootView.findViewById(id);
      if (rlCoursePay == null) {
        break missingId;
      }

      id = R.id.rl_course_son_buy;
      RelativeLayout rlCourseSonBuy = (RelativeLayout) rootView.findViewById(id);
      if (rlCourseSonBuy == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_course_content;
      TextView tvCourseContent = (TextView) rootView.findViewById(id);
      if (tvCourseContent == null) {
        break missingId;
      }

      id = R.id.tv_course_pay;
      TextView tvCoursePay = (TextView) rootView.findViewById(id);
      if (tvCoursePay == null) {
        break missingId;
      }

      id = R.id.tv_course_pay_tip;
      TextView tvCoursePayTip = (TextView) rootView.findViewById(id);
      if (tvCoursePayTip == null) {
        break missingId;
      }

      id = R.id.tv_course_price;
      TextView tvCoursePrice = (TextView) rootView.findViewById(id);
      if (tvCoursePrice == null) {
        break missingId;
      }

      id = R.id.tv_course_son_content;
      TextView tvCourseSonContent = (TextView) rootView.findViewById(id);
      if (tvCourseSonContent == null) {
        break missingId;
      }

      id = R.id.tv_course_son_price;
      TextView tvCourseSonPrice = (TextView) rootView.findViewById(id);
      if (tvCourseSonPrice == null) {
        break missingId;
      }

      id = R.id.tv_course_son_title;
      TextView tvCourseSonTitle = (TextView) rootView.findViewById(id);
      if (tvCourseSonTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = (TextView) rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; rootView itself is cast to LinearLayout,
      // so a root of another type fails here with ClassCastException even if every child exists.
      return new ActivityCourseBuyBinding((LinearLayout) rootView, ivCourse, ivCourseSon,
          rlCourseBuy, rlCoursePay, rlCourseSonBuy, titleView, tvCourseContent, tvCoursePay,
          tvCoursePayTip, tvCoursePrice, tvCourseSonContent, tvCourseSonPrice, tvCourseSonTitle,
          tvCourseTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // id/tv_course_pay rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; when several are absent, each later one surfaces
    // only after the earlier ones exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
