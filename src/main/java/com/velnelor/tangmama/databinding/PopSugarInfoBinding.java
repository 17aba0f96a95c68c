/*
 * Holds the views of the sugar info card. bind checks four children (two images and two texts) in
 * field order and keeps them with the CardView root. Bindings come only from bind, either called
 * directly on an existing tree or reached through inflate on a fresh one. A returned binding
 * therefore has all of its fields set.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class PopSugarInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ImageView viewPoint;

  private PopSugarInfoBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTime, @NonNull TextView tvValue, @NonNull ImageView viewPoint) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTime = tvTime;
    this.tvValue = tvValue;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSugarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSugarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the card layout params for it, and attachToRoot false keeps the
    // card itself as the return value for bind. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.pop_sugar_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSugarInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_point;
      ImageView viewPoint = rootView.findViewById(id);
      if (viewPoint == null) {
        break missingId;
      }

      // findViewById also matches the root itself, so only the CardView cast checks the root's
      // type. Any other root type throws ClassCastException.
      return new PopSugarInfoBinding((CardView) rootView, ivIcon, tvTime, tvValue, viewPoint);
    }
    // getResourceName gives the full package:type/entry name. For example, if only view_point is
    // absent, the message ends in com.velnelor.tangmama:id/view_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
