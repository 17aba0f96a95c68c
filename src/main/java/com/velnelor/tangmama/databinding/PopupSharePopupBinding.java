/*
 * Holds typed references to the views of the popup_share_popup layout: a RelativeLayout root, six
 * LinearLayout rows, a choice LinearLayout, a title RelativeLayout and a close TextView. Callers
 * either inflate the layout through one of the two inflate methods or hand an already inflated
 * root to bind. Both inflate methods end in bind, which looks up every view by id and passes them
 * to the private constructor. An instance therefore exists only when all nine views were found, so
 * none of its fields is null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class PopupSharePopupBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout shareAppLayout;

  @NonNull
  public final LinearLayout shareComplaintLayout;

  @NonNull
  public final LinearLayout sharePyqLayout;

  @NonNull
  public final LinearLayout shareQqLayout;

  @NonNull
  public final LinearLayout shareWxLayout;

  @NonNull
  public final LinearLayout popupChoiceLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView closeText;

  private PopupSharePopupBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout moreLayout,
      @NonNull LinearLayout shareAppLayout, @NonNull LinearLayout shareComplaintLayout,
      @NonNull LinearLayout sharePyqLayout, @NonNull LinearLayout shareQqLayout,
      @NonNull LinearLayout shareWxLayout, @NonNull LinearLayout popupChoiceLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView closeText) {
    // Only bind calls this, and only after every lookup succeeded, so each argument is non-null
    // here.
    this.root = rootView;
    this.moreLayout = moreLayout;
    this.shareAppLayout = shareAppLayout;
    this.shareComplaintLayout = shareComplaintLayout;
    this.sharePyqLayout = sharePyqLayout;
    this.shareQqLayout = shareQqLayout;
    this.shareWxLayout = shareWxLayout;
    this.popupChoiceLayout = popupChoiceLayout;
    this.titleLayout = titleLayout;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs. A given parent still supplies layout params during inflation, and
    // adding the view by hand below still honours attachToParent.
    View root = inflater.inflate(R.layout.popup_share_popup, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent, because a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSharePopupBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // first of them. For example, with ll_more present but ll_share_app and tv_close absent, the
      // block is left at ll_share_app and that id is reported.
      id = R.id.ll_more;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_app;
      LinearLayout shareAppLayout = rootView.findViewById(id);
      if (shareAppLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_complaint;
      LinearLayout shareComplaintLayout = rootView.findViewById(id);
      if (shareComplaintLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_pyq;
      LinearLayout sharePyqLayout = rootView.findViewById(id);
      if (sharePyqLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_qq;
      LinearLayout shareQqLayout = rootView.findViewById(id);
      if (shareQqLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_wx;
      LinearLayout shareWxLayout = rootView.findViewById(id);
      if (shareWxLayout == null) {
        break missingId;
      }

      id = R.id.rl_popup_choice_01;
      LinearLayout popupChoiceLayout = rootView.findViewById(id);
      if (popupChoiceLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a RelativeLayout,
      // even if every child id was found.
      return new PopupSharePopupBinding((RelativeLayout) rootView, moreLayout, shareAppLayout,
          shareComplaintLayout, sharePyqLayout, shareQqLayout, shareWxLayout, popupChoiceLayout,
          titleLayout, closeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
