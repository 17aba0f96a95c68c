/*
 * Wraps the inflated activity_hardware_balance_scan layout in an object whose final fields hold
 * its LinearLayout root and three child views, so callers reach them without repeated lookups.
 * Either inflate overload builds the view tree and hands it to bind. bind looks each child up by
 * id and constructs the object only when all three are found; otherwise it throws. getRoot returns
 * the same root that was passed to bind.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityHardwareBalanceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageView balanceGifView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView scanText;

  private ActivityHardwareBalanceScanBinding(@NonNull LinearLayout rootView,
      @NonNull GifImageView balanceGifView, @NonNull TitleView titleView,
      @NonNull TextView scanText) {
    this.rootView = rootView;
    this.balanceGifView = balanceGifView;
    this.titleView = titleView;
    this.scanText = scanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHardwareBalanceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareBalanceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout params and is always told not to attach.
    // Attaching is done by the addView below, so a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_hardware_balance_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareBalanceScanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.giv_hardware_balance;
      // Lookups run in field order. With both title_view and tv_hardware_balance_scan absent, id
      // ends as title_view, the earlier one.
      GifImageView balanceGifView = rootView.findViewById(id);
      if (balanceGifView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_scan;
      TextView scanText = rootView.findViewById(id);
      if (scanText == null) {
        break missingId;
      }

      return new ActivityHardwareBalanceScanBinding((LinearLayout) rootView, balanceGifView,
          titleView, scanText);
    }
    // The message names the absent view by full resource name, e.g.
    // "com.velnelor.tangmama:id/title_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
