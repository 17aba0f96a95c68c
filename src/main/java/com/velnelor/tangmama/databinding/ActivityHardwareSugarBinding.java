/*
 * Gives typed access to the nineteen child views of the activity_hardware_sugar layout and to its
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. bind resolves each
 * id in a fixed sequence and builds the object only after all nineteen are found, throwing on the
 * first one absent. The children include two LinearLayout groups found under ll_hardware_bind and
 * ll_hardware_unbind, a RelativeLayout, and a SwipeMenuLayout from a library. This class only
 * locates views; it sets no visibility, text or listeners.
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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ActivityHardwareSugarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sugarHeadView;

  @NonNull
  public final LinearLayout bindLayout;

  @NonNull
  public final LinearLayout unbindLayout;

  @NonNull
  public final RelativeLayout rl01Layout;

  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView bindNameText;

  @NonNull
  public final TextView bindSnText;

  @NonNull
  public final TextView hardwareBindText;

  @NonNull
  public final TextView hardwareBindDescText;

  @NonNull
  public final TextView hardwareBindNameText;

  @NonNull
  public final TextView hardwareBindSnText;

  @NonNull
  public final TextView hardwareBindTitleText;

  @NonNull
  public final TextView hardwareShopText;

  @NonNull
  public final TextView hardwareSugarText;

  @NonNull
  public final TextView hardwareUnbindText;

  @NonNull
  public final TextView hardwareUseText;

  @NonNull
  public final TextView unbindText;

  @NonNull
  public final View viewLine;

  private ActivityHardwareSugarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sugarHeadView, @NonNull LinearLayout bindLayout,
      @NonNull LinearLayout unbindLayout, @NonNull RelativeLayout rl01Layout,
      @NonNull SwipeMenuLayout swipeMenuLayout, @NonNull TitleView titleView,
      @NonNull TextView bindNameText, @NonNull TextView bindSnText,
      @NonNull TextView hardwareBindText, @NonNull TextView hardwareBindDescText,
      @NonNull TextView hardwareBindNameText, @NonNull TextView hardwareBindSnText,
      @NonNull TextView hardwareBindTitleText, @NonNull TextView hardwareShopText,
      @NonNull TextView hardwareSugarText, @NonNull TextView hardwareUnbindText,
      @NonNull TextView hardwareUseText, @NonNull TextView unbindText, @NonNull View viewLine) {
    this.rootView = rootView;
    this.sugarHeadView = sugarHeadView;
    this.bindLayout = bindLayout;
    this.unbindLayout = unbindLayout;
    this.rl01Layout = rl01Layout;
    this.swipeMenuLayout = swipeMenuLayout;
    this.titleView = titleView;
    this.bindNameText = bindNameText;
    this.bindSnText = bindSnText;
    this.hardwareBindText = hardwareBindText;
    this.hardwareBindDescText = hardwareBindDescText;
    this.hardwareBindNameText = hardwareBindNameText;
    this.hardwareBindSnText = hardwareBindSnText;
    this.hardwareBindTitleText = hardwareBindTitleText;
    this.hardwareShopText = hardwareShopText;
    this.hardwareSugarText = hardwareSugarText;
    this.hardwareUnbindText = hardwareUnbindText;
    this.hardwareUseText = hardwareUseText;
    this.unbindText = unbindText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHardwareSugarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only for layout params. The addView below does the attaching and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hardware_sugar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareSugarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The nineteen lookups run in field order, and the first null skips the rest. With
      // tv_hardware_shop and view_line both absent, the error names tv_hardware_shop only.
      id = R.id.iv_hardware_sugar_head;
      ImageView sugarHeadView = rootView.findViewById(id);
      if (sugarHeadView == null) {
        break missingId;
      }

      id = R.id.ll_hardware_bind;
      LinearLayout bindLayout = rootView.findViewById(id);
      if (bindLayout == null) {
        break missingId;
      }

      id = R.id.ll_hardware_unbind;
      LinearLayout unbindLayout = rootView.findViewById(id);
      if (unbindLayout == null) {
        break missingId;
      }

      id = R.id.rl_01;
      RelativeLayout rl01Layout = rootView.findViewById(id);
      if (rl01Layout == null) {
        break missingId;
      }

      id = R.id.sml_view;
      // findViewById is generic, so the result is cast to SwipeMenuLayout on assignment. A
      // different view class under sml_view would throw ClassCastException here instead of
      // reaching the null check.
      SwipeMenuLayout swipeMenuLayout = rootView.findViewById(id);
      if (swipeMenuLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_bind_name;
      TextView bindNameText = rootView.findViewById(id);
      if (bindNameText == null) {
        break missingId;
      }

      id = R.id.tv_bind_sn;
      TextView bindSnText = rootView.findViewById(id);
      if (bindSnText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind;
      TextView hardwareBindText = rootView.findViewById(id);
      if (hardwareBindText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_desc;
      TextView hardwareBindDescText = rootView.findViewById(id);
      if (hardwareBindDescText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_name;
      TextView hardwareBindNameText = rootView.findViewById(id);
      if (hardwareBindNameText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_sn;
      TextView hardwareBindSnText = rootView.findViewById(id);
      if (hardwareBindSnText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_title;
      TextView hardwareBindTitleText = rootView.findViewById(id);
      if (hardwareBindTitleText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_shop;
      TextView hardwareShopText = rootView.findViewById(id);
      if (hardwareShopText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_sugar;
      TextView hardwareSugarText = rootView.findViewById(id);
      if (hardwareSugarText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_unbind;
      TextView hardwareUnbindText = rootView.findViewById(id);
      if (hardwareUnbindText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_use;
      TextView hardwareUseText = rootView.findViewById(id);
      if (hardwareUseText == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView unbindText = rootView.findViewById(id);
      if (unbindText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments follow field order. The root cast throws ClassCastException if the layout root
      // is not a LinearLayout, even after every child was found.
      return new ActivityHardwareSugarBinding((LinearLayout) rootView, sugarHeadView, bindLayout,
          unbindLayout, rl01Layout, swipeMenuLayout, titleView, bindNameText, bindSnText,
          hardwareBindText, hardwareBindDescText, hardwareBindNameText, hardwareBindSnText,
          hardwareBindTitleText, hardwareShopText, hardwareSugarText, hardwareUnbindText,
          hardwareUseText, unbindText, viewLine);
    }
    // Yields package:id/entry, e.g. "com.velnelor.tangmama:id/view_line"; the exception stands in
    // place of a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
