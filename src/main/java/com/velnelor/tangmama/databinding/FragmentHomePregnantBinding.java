/*
 * Binds the pregnant-home layout. bind looks up eleven child views by id in a fixed order and,
 * only once every one is found, stores them with the root in final fields of a new instance. Both
 * inflate overloads end in bind, so every route gives either a fully filled binding or an
 * exception, and no public field is ever null afterwards. getRoot hands back the LinearLayout
 * root.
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

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of R.layout.fragment_home_pregnant, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentHomePregnantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must declare this exact GIF view class (or a subclass) under giv_view. A plain
   * ImageView there makes the implicit cast of findViewById's result throw ClassCastException in
   * bind.
   */
  @NonNull
  public final GifImageView givView;

  @NonNull
  public final ImageView ivPrenatalDot;

  @NonNull
  public final RelativeLayout rlFetal;

  @NonNull
  public final RelativeLayout rlPrenatalWarn;

  /**
   * A RelativeLayout found by id inside the layout. It is a different view from rootView, which
   * has to be a LinearLayout for the cast in bind to pass.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlWaitingBag;

  @NonNull
  public final TextView tvBabyHeight;

  @NonNull
  public final TextView tvBabyWeight;

  @NonNull
  public final TextView tvPrenatalDate;

  @NonNull
  public final TextView tvPregnantWeek;

  @NonNull
  public final TextView tvDueDate;

  private FragmentHomePregnantBinding(@NonNull LinearLayout rootView, @NonNull GifImageView givView,
      @NonNull ImageView ivPrenatalDot, @NonNull RelativeLayout rlFetal,
      @NonNull RelativeLayout rlPrenatalWarn, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlWaitingBag, @NonNull TextView tvBabyHeight,
      @NonNull TextView tvBabyWeight, @NonNull TextView tvPrenatalDate,
      @NonNull TextView tvPregnantWeek, @NonNull TextView tvDueDate) {
    this.rootView = rootView;
    this.givView = givView;
    this.ivPrenatalDot = ivPrenatalDot;
    this.rlFetal = rlFetal;
    this.rlPrenatalWarn = rlPrenatalWarn;
    this.rlRoot = rlRoot;
    this.rlWaitingBag = rlWaitingBag;
    this.tvBabyHeight = tvBabyHeight;
    this.tvBabyWeight = tvBabyWeight;
    this.tvPrenatalDate = tvPrenatalDate;
    this.tvPregnantWeek = tvPregnantWeek;
    this.tvDueDate = tvDueDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentHomePregnantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePregnantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching stays
    // false here and is done by addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_home_pregnant, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; in that case a non-null parent is required.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePregnantBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // The search stops at the first gap, so only the first missing view is reported.
    missingId: {
      id = R.id.giv_view;
      GifImageView givView = rootView.findViewById(id);
      if (givView == null) {
        break missingId;
      }

      id = R.id.iv_prenatal_dot;
      ImageView ivPrenatalDot = rootView.findViewById(id);
      if (ivPrenatalDot == null) {
        break missingId;
      }

      id = R.id.rl_fetal;
      RelativeLayout rlFetal = rootView.findViewById(id);
      if (rlFetal == null) {
        break missingId;
      }

      id = R.id.rl_prenatal_warn;
      RelativeLayout rlPrenatalWarn = rootView.findViewById(id);
      if (rlPrenatalWarn == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = rootView.findViewById(id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rl_waiting_bag;
      RelativeLayout rlWaitingBag = rootView.findViewById(id);
      if (rlWaitingBag == null) {
        break missingId;
      }

      id = R.id.tv_baby_height;
      TextView tvBabyHeight = rootView.findViewById(id);
      if (tvBabyHeight == null) {
        break missingId;
      }

      id = R.id.tv_baby_weight;
      TextView tvBabyWeight = rootView.findViewById(id);
      if (tvBabyWeight == null) {
        break missingId;
      }

      id = R.id.tv_prenatal_date;
      TextView tvPrenatalDate = rootView.findViewById(id);
      if (tvPrenatalDate == null) {
        break missingId;
      }

      id = R.id.tv_pregnant_week;
      TextView tvPregnantWeek = rootView.findViewById(id);
      if (tvPregnantWeek == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      TextView tvDueDate = rootView.findViewById(id);
      if (tvDueDate == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentHomePregnantBinding((LinearLayout) rootView, givView, ivPrenatalDot,
          rlFetal, rlPrenatalWarn, rlRoot, rlWaitingBag, tvBabyHeight, tvBabyWeight, tvPrenatalDate,
          tvPregnantWeek, tvDueDate);
    }
    // Reached only via break. getResourceName turns the numeric id into its full resource name
    // (package, type and entry), so the message names the view, for example one ending in
    // id/tv_due_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
