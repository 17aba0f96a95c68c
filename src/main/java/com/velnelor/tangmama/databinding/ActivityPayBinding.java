/*
 * Binds the views of the activity_pay layout to typed fields, so callers reach them without their
 * own lookups. A caller gets an instance from either inflate overload, which builds the view tree
 * and hands its root to bind. A caller can also call bind directly on a tree it already has. bind
 * checks four child ids in a fixed order and throws on the first one absent, so a finished
 * instance holds every field non-null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayPrice;

  /**
   * Private, so bind is the only way in, and it calls this only after all four lookups returned a
   * view.
   */
  private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvView,
      @NonNull TitleView titleView, @NonNull TextView tvPay, @NonNull TextView tvPayPrice) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.titleView = titleView;
    this.tvPay = tvPay;
    this.tvPayPrice = tvPayPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView call below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = rootView.findViewById(id);
      if (tvPayPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityPayBinding((LinearLayout) rootView, rvView, titleView, tvPay, tvPayPrice);
    }
    // id still holds the last id tried. A tree that has rv_view and title_view but lacks tv_pay
    // reports tv_pay's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
