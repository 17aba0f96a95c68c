/*
 * Holds typed references to the popup_share_wx layout: a RelativeLayout root, two LinearLayout
 * rows and a close TextView. Each inflate overload inflates the layout and hands its root to bind.
 * bind resolves the three children by id and only then calls the private constructor, so an
 * instance never carries a null view.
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

public final class PopupShareWxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout shareWxHyLayout;

  @NonNull
  public final LinearLayout shareWxPyqLayout;

  @NonNull
  public final TextView closeText;

  private PopupShareWxBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout shareWxHyLayout, @NonNull LinearLayout shareWxPyqLayout,
      @NonNull TextView closeText) {
    this.root = rootView;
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
  public static PopupShareWxBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_share_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareWxBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Checked first, so if both rows are missing the error names ll_share_wx_hy.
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

      // The cast requires the bound view to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new PopupShareWxBinding((RelativeLayout) rootView, shareWxHyLayout, shareWxPyqLayout,
          closeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
