/*
 * Gives typed access to the views of R.layout.activity_fetal2, whose root is a RelativeLayout. The
 * inflate overloads create the tree and pass it to bind. bind finds the four required children by
 * id, stops at the first one that is absent, and throws naming it. Otherwise it casts the root and
 * keeps all five references in final fields.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityFetal2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHeartConnect;

  @NonNull
  public final ProgressBar pbHeartConnect;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvHeartConnect;

  private ActivityFetal2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHeartConnect, @NonNull ProgressBar pbHeartConnect,
      @NonNull TitleView titleView, @NonNull TextView tvHeartConnect) {
    this.rootView = rootView;
    this.llHeartConnect = llHeartConnect;
    this.pbHeartConnect = pbHeartConnect;
    this.titleView = titleView;
    this.tvHeartConnect = tvHeartConnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFetal2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFetal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fetal2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFetal2Binding bind(@NonNull View rootView) {
    // id is set before every lookup so that the code after the block can report which id failed.
    // The order of checks decides which view is reported when several are absent.
    int id;
    missingId: {
      id = R.id.ll_heart_connect;
      LinearLayout llHeartConnect = rootView.findViewById(id);
      if (llHeartConnect == null) {
        break missingId;
      }

      id = R.id.pb_heart_connect;
      ProgressBar pbHeartConnect = rootView.findViewById(id);
      if (pbHeartConnect == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect;
      TextView tvHeartConnect = rootView.findViewById(id);
      if (tvHeartConnect == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFetal2Binding((RelativeLayout) rootView, llHeartConnect, pbHeartConnect,
          titleView, tvHeartConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name of the failing id, for example one ending in
    // id/pb_heart_connect when that lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
