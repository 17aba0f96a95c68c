/*
 * Binds the motion dialog layout, two TextViews and three WheelView pickers under a
 * RelativeLayout, to typed fields. inflate creates the view tree and passes its root to bind; bind
 * finds the five views by id and throws a NullPointerException naming the first missing one. The
 * five fields declared after wvMotionType are given the same objects as the first five, so
 * tvCancel and cancelText, for example, name one view.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.contrarywind.view.WheelView;

public final class DialogFragmentMotionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final WheelView wvMotionHour;

  @NonNull
  public final WheelView wvMotionMinute;

  @NonNull
  public final WheelView wvMotionType;

  /**
   * Same TextView as tvCancel; bind passes one view to both parameters.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  /**
   * Same WheelView as wvMotionHour, so state set or read through either field refers to one
   * picker.
   */
  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minuteWheel;

  @NonNull
  public final WheelView typeWheel;

  private DialogFragmentMotionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull WheelView wvMotionHour,
      @NonNull WheelView wvMotionMinute, @NonNull WheelView wvMotionType,
      @NonNull TextView cancelText,
      @NonNull TextView confirmText,
      @NonNull WheelView hourWheel,
      @NonNull WheelView minuteWheel,
      @NonNull WheelView typeWheel) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wvMotionHour = wvMotionHour;
    this.wvMotionMinute = wvMotionMinute;
    this.wvMotionType = wvMotionType;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
    this.typeWheel = typeWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_motion, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true; the one-argument inflate never
      // takes this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMotionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes its id to id before searching, so the first missing view's id reaches the
    // error below, and later views are skipped.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.wv_motion_hour;
      WheelView wvMotionHour = rootView.findViewById(id);
      if (wvMotionHour == null) {
        break missingId;
      }

      id = R.id.wv_motion_minute;
      WheelView wvMotionMinute = rootView.findViewById(id);
      if (wvMotionMinute == null) {
        break missingId;
      }

      id = R.id.wv_motion_type;
      WheelView wvMotionType = rootView.findViewById(id);
      if (wvMotionType == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, else ClassCastException; the five views found are passed a
      // second time, in the same order, for cancelText, confirmText, hourWheel, minuteWheel and
      // typeWheel.
      return new DialogFragmentMotionBinding((RelativeLayout) rootView, tvCancel, tvConfirm,
          wvMotionHour, wvMotionMinute, wvMotionType,
          tvCancel,
          tvConfirm,
          wvMotionHour,
          wvMotionMinute,
          wvMotionType);
    }
    // Reached only after a break; the message carries the resource name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
