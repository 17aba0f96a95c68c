/*
 * Maps the views of the dialog_fragment_weight_balance layout onto typed, final fields, so callers
 * can reach them without their own lookups. Callers get an instance from either inflate overload,
 * which inflates the layout and passes its root to bind, or by calling bind on a root inflated
 * elsewhere. bind looks up the thirteen child IDs in a fixed order and constructs the object only
 * once all of them are found, so every field of a returned instance refers to a real view. A
 * missing ID stops binding with a NullPointerException that names the first missing resource.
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

public final class DialogFragmentWeightBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final GifImageView hardwareBalanceGif;

  @NonNull
  public final ImageView addRecordMeasureIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout addRecordConnectLayout;

  @NonNull
  public final LinearLayout addRecordMeasureLayout;

  @NonNull
  public final LinearLayout addRecordMeasureValueLayout;

  @NonNull
  public final TextView addRecordMeasureText;

  @NonNull
  public final TextView addRecordMeasureTzText;

  @NonNull
  public final TextView addRecordMeasureUnitText;

  @NonNull
  public final TextView addWeightText;

  @NonNull
  public final TextView hardwareBalanceConnectText;

  @NonNull
  public final TextView hardwareBalanceScanText;

  /**
   * Held as a plain View, so only View methods are available without a cast; it is separate from
   * closeIcon, which is found under a different ID.
   */
  @NonNull
  public final View closeView;

  /**
   * Private, so an instance can only come from bind, which passes views it has already checked for
   * null.
   */
  private DialogFragmentWeightBalanceBinding(@NonNull RelativeLayout root,
      @NonNull GifImageView hardwareBalanceGif, @NonNull ImageView addRecordMeasureIcon,
      @NonNull ImageView closeIcon, @NonNull LinearLayout addRecordConnectLayout,
      @NonNull LinearLayout addRecordMeasureLayout,
      @NonNull LinearLayout addRecordMeasureValueLayout, @NonNull TextView addRecordMeasureText,
      @NonNull TextView addRecordMeasureTzText, @NonNull TextView addRecordMeasureUnitText,
      @NonNull TextView addWeightText, @NonNull TextView hardwareBalanceConnectText,
      @NonNull TextView hardwareBalanceScanText, @NonNull View closeView) {
    this.root = root;
    this.hardwareBalanceGif = hardwareBalanceGif;
    this.addRecordMeasureIcon = addRecordMeasureIcon;
    this.closeIcon = closeIcon;
    this.addRecordConnectLayout = addRecordConnectLayout;
    this.addRecordMeasureLayout = addRecordMeasureLayout;
    this.addRecordMeasureValueLayout = addRecordMeasureValueLayout;
    this.addRecordMeasureText = addRecordMeasureText;
    this.addRecordMeasureTzText = addRecordMeasureTzText;
    this.addRecordMeasureUnitText = addRecordMeasureUnitText;
    this.addWeightText = addWeightText;
    this.hardwareBalanceConnectText = hardwareBalanceConnectText;
    this.hardwareBalanceScanText = hardwareBalanceScanText;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentWeightBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWeightBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always deferred by passing false here and is done by addView below when
    // requested.
    View root = inflater.inflate(R.layout.dialog_fragment_weight_balance, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child ID is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWeightBalanceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // Each lookup assigns id before calling findViewById, so after a break id still holds the ID
    // that failed; the checks run top to bottom, so if both iv_close and view_close were absent,
    // the error would name iv_close because it is tested first.
    missingId: {
      id = R.id.giv_hardware_balance;
      GifImageView hardwareBalanceGif = rootView.findViewById(id);
      if (hardwareBalanceGif == null) {
        break missingId;
      }

      id = R.id.iv_add_record_measure;
      ImageView addRecordMeasureIcon = rootView.findViewById(id);
      if (addRecordMeasureIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_record_connect;
      LinearLayout addRecordConnectLayout = rootView.findViewById(id);
      if (addRecordConnectLayout == null) {
        break missingId;
      }

      id = R.id.ll_add_record_measure;
      LinearLayout addRecordMeasureLayout = rootView.findViewById(id);
      if (addRecordMeasureLayout == null) {
        break missingId;
      }

      id = R.id.ll_add_record_measure_value;
      LinearLayout addRecordMeasureValueLayout = rootView.findViewById(id);
      if (addRecordMeasureValueLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_record_measure;
      TextView addRecordMeasureText = rootView.findViewById(id);
      if (addRecordMeasureText == null) {
        break missingId;
      }

      id = R.id.tv_add_record_measure_tz;
      TextView addRecordMeasureTzText = rootView.findViewById(id);
      if (addRecordMeasureTzText == null) {
        break missingId;
      }

      id = R.id.tv_add_record_measure_unit;
      TextView addRecordMeasureUnitText = rootView.findViewById(id);
      if (addRecordMeasureUnitText == null) {
        break missingId;
      }

      id = R.id.tv_add_weight;
      TextView addWeightText = rootView.findViewById(id);
      if (addWeightText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_connect;
      TextView hardwareBalanceConnectText = rootView.findViewById(id);
      if (hardwareBalanceConnectText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_scan;
      TextView hardwareBalanceScanText = rootView.findViewById(id);
      if (hardwareBalanceScanText == null) {
        break missingId;
      }

      id = R.id.view_close;
      View closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new DialogFragmentWeightBalanceBinding((RelativeLayout) rootView, hardwareBalanceGif,
          addRecordMeasureIcon, closeIcon, addRecordConnectLayout, addRecordMeasureLayout,
          addRecordMeasureValueLayout, addRecordMeasureText, addRecordMeasureTzText,
          addRecordMeasureUnitText, addWeightText, hardwareBalanceConnectText,
          hardwareBalanceScanText, closeView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
