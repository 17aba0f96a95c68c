/*
 * Holds typed references to the views of the dialog_ai_discern layout so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind, and bind can also be called directly on a root that is already inflated. bind resolves
 * twelve child views by ID in a fixed order and only then calls the private constructor, so no
 * instance exists with a child missing. All fields are final and set once.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.scaleview.HorizontalScaleScrollView;

public final class DialogAiDiscernBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and bind casts it to RelativeLayout, so a layout whose root is
   * another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScaleScrollView hsWidget;

  @NonNull
  public final ImageView ivDiscernHead;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDiscernDbz;

  @NonNull
  public final TextView tvDiscernDevice;

  @NonNull
  public final TextView tvDiscernKll;

  @NonNull
  public final TextView tvDiscernName;

  @NonNull
  public final TextView tvDiscernScale;

  @NonNull
  public final TextView tvDiscernTshhw;

  @NonNull
  public final TextView tvDiscernWeight;

  @NonNull
  public final TextView tvDiscernZf;

  /**
   * Private, so only bind can build an instance, and only after every lookup has succeeded; the
   * references are stored as given, without further checks.
   */
  private DialogAiDiscernBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScaleScrollView hsWidget, @NonNull ImageView ivDiscernHead,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDiscernDbz,
      @NonNull TextView tvDiscernDevice, @NonNull TextView tvDiscernKll,
      @NonNull TextView tvDiscernName, @NonNull TextView tvDiscernScale,
      @NonNull TextView tvDiscernTshhw, @NonNull TextView tvDiscernWeight,
      @NonNull TextView tvDiscernZf) {
    this.rootView = rootView;
    this.hsWidget = hsWidget;
    this.ivDiscernHead = ivDiscernHead;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDiscernDbz = tvDiscernDbz;
    this.tvDiscernDevice = tvDiscernDevice;
    this.tvDiscernKll = tvDiscernKll;
    this.tvDiscernName = tvDiscernName;
    this.tvDiscernScale = tvDiscernScale;
    this.tvDiscernTshhw = tvDiscernTshhw;
    this.tvDiscernWeight = tvDiscernWeight;
    this.tvDiscernZf = tvDiscernZf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiDiscernBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, so use the
    // three-argument overload when those parameters matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiDiscernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ai_discern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiDiscernBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first view
    // not found and the later checks are skipped. For example, if tv_discern_name is absent, the
    // seven checks before it pass and the error names that ID even if later views are also absent.
    missingId: {
      id = R.id.hs_widget;
      // A view that has this ID but a different class fails this cast with ClassCastException
      // before the null check is reached.
      HorizontalScaleScrollView hsWidget = (HorizontalScaleScrollView) rootView.findViewById(id);
      if (hsWidget == null) {
        break missingId;
      }

      id = R.id.iv_discern_head;
      ImageView ivDiscernHead = (ImageView) rootView.findViewById(id);
      if (ivDiscernHead == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_discern_dbz;
      TextView tvDiscernDbz = (TextView) rootView.findViewById(id);
      if (tvDiscernDbz == null) {
        break missingId;
      }

      id = R.id.tv_discern_device;
      TextView tvDiscernDevice = (TextView) rootView.findViewById(id);
      if (tvDiscernDevice == null) {
        break missingId;
      }

      id = R.id.tv_discern_kll;
      TextView tvDiscernKll = (TextView) rootView.findViewById(id);
      if (tvDiscernKll == null) {
        break missingId;
      }

      id = R.id.tv_discern_name;
      TextView tvDiscernName = (TextView) rootView.findViewById(id);
      if (tvDiscernName == null) {
        break missingId;
      }

      id = R.id.tv_discern_scale;
      TextView tvDiscernScale = (TextView) rootView.findViewById(id);
      if (tvDiscernScale == null) {
        break missingId;
      }

      id = R.id.tv_discern_tshhw;
      TextView tvDiscernTshhw = (TextView) rootView.findViewById(id);
      if (tvDiscernTshhw == null) {
        break missingId;
      }

      id = R.id.tv_discern_weight;
      TextView tvDiscernWeight = (TextView) rootView.findViewById(id);
      if (tvDiscernWeight == null) {
        break missingId;
      }

      id = R.id.tv_discern_zf;
      TextView tvDiscernZf = (TextView) rootView.findViewById(id);
      if (tvDiscernZf == null) {
        break missingId;
      }

      return new DialogAiDiscernBinding((RelativeLayout) rootView, hsWidget, ivDiscernHead,
          tvCancel, tvConfirm, tvDiscernDbz, tvDiscernDevice, tvDiscernKll, tvDiscernName,
          tvDiscernScale, tvDiscernTshhw, tvDiscernWeight, tvDiscernZf);
    }
    // Reached only through a break; getResourceName turns the numeric ID back into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
