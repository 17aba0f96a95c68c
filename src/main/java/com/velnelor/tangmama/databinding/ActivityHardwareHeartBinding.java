/*
 * Holds typed references to the eight child views of the activity_hardware_heart layout plus its
 * LinearLayout root, found once so screen code can toggle and fill them directly. Both inflate
 * overloads lead into bind, which walks the eight ids in a fixed order and returns an instance
 * only if each lookup succeeds. A failed lookup ends binding with a NullPointerException rather
 * than a partly filled object, so every public field is non-null on any instance that exists.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityHardwareHeartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView scanAnimView;

  @NonNull
  public final LinearLayout bindLayout;

  @NonNull
  public final LinearLayout bleScanLayout;

  @NonNull
  public final LinearLayout bleScanTipsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView bleScanText;

  @NonNull
  public final TextView bleScanTipsText;

  private ActivityHardwareHeartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView scanAnimView, @NonNull LinearLayout bindLayout,
      @NonNull LinearLayout bleScanLayout, @NonNull LinearLayout bleScanTipsLayout,
      @NonNull RecyclerView recyclerView, @NonNull TitleView titleView,
      @NonNull TextView bleScanText, @NonNull TextView bleScanTipsText) {
    this.rootView = rootView;
    this.scanAnimView = scanAnimView;
    this.bindLayout = bindLayout;
    this.bleScanLayout = bleScanLayout;
    this.bleScanTipsLayout = bleScanTipsLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.bleScanText = bleScanText;
    this.bleScanTipsText = bleScanTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHardwareHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no container, so the root gets no parent
    // layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. If attachToParent is true, the addView below
    // requires a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_hardware_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareHeartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order: scan anim, ll_ble_bind, ll_ble_scan, ll_ble_scan_tips,
      // rv_view, title_view, tv_ble_scan, tv_ble_scan_tips. If the last two are both missing, id
      // stops at tv_ble_scan, the seventh.
      id = R.id.iv_hardware_scan_anim;
      ImageView scanAnimView = rootView.findViewById(id);
      if (scanAnimView == null) {
        break missingId;
      }

      id = R.id.ll_ble_bind;
      LinearLayout bindLayout = rootView.findViewById(id);
      if (bindLayout == null) {
        break missingId;
      }

      id = R.id.ll_ble_scan;
      LinearLayout bleScanLayout = rootView.findViewById(id);
      if (bleScanLayout == null) {
        break missingId;
      }

      id = R.id.ll_ble_scan_tips;
      LinearLayout bleScanTipsLayout = rootView.findViewById(id);
      if (bleScanTipsLayout == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_ble_scan;
      TextView bleScanText = rootView.findViewById(id);
      if (bleScanText == null) {
        break missingId;
      }

      id = R.id.tv_ble_scan_tips;
      TextView bleScanTipsText = rootView.findViewById(id);
      if (bleScanTipsText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root class throws
      // ClassCastException after all eight lookups pass.
      return new ActivityHardwareHeartBinding((LinearLayout) rootView, scanAnimView, bindLayout,
          bleScanLayout, bleScanTipsLayout, recyclerView, titleView, bleScanText, bleScanTipsText);
    }
    // The resource name has the form package:id/entry, e.g.
    // "com.velnelor.tangmama:id/tv_ble_scan_tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
