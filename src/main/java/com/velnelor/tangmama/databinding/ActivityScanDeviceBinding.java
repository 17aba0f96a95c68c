/*
 * Binds a serial-number input, the title bar, two text labels and a ZXingView of the
 * activity_scan_device layout to typed fields on a LinearLayout root. Either inflate overload
 * builds the tree and hands its root to bind, which can also wrap an existing tree. bind looks up
 * five ids in order and throws on the first one absent, so every field of a returned binding is
 * non-null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etScanSn;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvScanBind;

  @NonNull
  public final TextView tvScanEg;

  /**
   * Holds the ZXingView of the bingoogolapple qrcode library found under zxv_scan; the field name
   * does not follow the id.
   */
  @NonNull
  public final ZXingView zxingView;

  /**
   * Private, so only bind constructs instances, after all five lookups returned views.
   */
  private ActivityScanDeviceBinding(@NonNull LinearLayout rootView, @NonNull EditText etScanSn,
      @NonNull TitleView titleView, @NonNull TextView tvScanBind, @NonNull TextView tvScanEg,
      @NonNull ZXingView zxingView) {
    this.rootView = rootView;
    this.etScanSn = etScanSn;
    this.titleView = titleView;
    this.tvScanBind = tvScanBind;
    this.tvScanEg = tvScanEg;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below attaches, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.et_scan_sn;
      EditText etScanSn = rootView.findViewById(id);
      if (etScanSn == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_scan_bind;
      TextView tvScanBind = rootView.findViewById(id);
      if (tvScanBind == null) {
        break missingId;
      }

      id = R.id.tv_scan_eg;
      TextView tvScanEg = rootView.findViewById(id);
      if (tvScanEg == null) {
        break missingId;
      }

      id = R.id.zxv_scan;
      // The view under zxv_scan must be a ZXingView, or this assignment throws ClassCastException.
      ZXingView zxingView = rootView.findViewById(id);
      if (zxingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityScanDeviceBinding((LinearLayout) rootView, etScanSn, titleView,
          tvScanBind, tvScanEg, zxingView);
    }
    // id holds the id that failed. A tree lacking only zxv_scan reports zxv_scan after the four
    // earlier lookups pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
