/*
 * Holds typed references to the popup_share_posted layout: a RelativeLayout root, three
 * LinearLayout rows and a close TextView. Both inflate overloads funnel into bind, which finds
 * each view by id and builds the object through the private constructor. A missing view aborts
 * binding with a NullPointerException, so a returned instance always has all four child fields
 * set.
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

public final class PopupSharePostedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout shareTbLayout;

  @NonNull
  public final LinearLayout shareWxHyLayout;

  @NonNull
  public final LinearLayout shareWxPyqLayout;

  @NonNull
  public final TextView closeText;

  private PopupSharePostedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout shareTbLayout, @NonNull LinearLayout shareWxHyLayout,
      @NonNull LinearLayout shareWxPyqLayout, @NonNull TextView closeText) {
    this.root = rootView;
    this.shareTbLayout = shareTbLayout;
    this.shareWxHyLayout = shareWxHyLayout;
    this.shareWxPyqLayout = shareWxPyqLayout;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupSharePostedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSharePostedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_share_posted, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSharePostedBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Views are checked in this order, so with several missing the error reports the earliest
      // one, e.g. ll_share_wx_hy when both it and tv_close are absent.
      id = R.id.ll_share_tb;
      LinearLayout shareTbLayout = rootView.findViewById(id);
      if (shareTbLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_wx_hy;
      LinearLayout shareWxHyLayout = rootView.findViewById(id);
      if (shareWxHyLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_wx_pyq;
      LinearLayout shareWxPyqLayout = rootView.findViewById(id);
      if (shareWxPyqLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed in is not a RelativeLayout.
      return new PopupSharePostedBinding((RelativeLayout) rootView, shareTbLayout, shareWxHyLayout,
          shareWxPyqLayout, closeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id left in the variable is the one whose lookup failed, and it is turned into its
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
