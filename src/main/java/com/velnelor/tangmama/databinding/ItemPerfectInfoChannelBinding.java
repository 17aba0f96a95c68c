/*
 * Wraps the item_perfect_info_channel layout, whose root is itself a TextView, so the binding has
 * no child fields beyond that root. Both inflate overloads end in bind, which null-checks the view
 * and casts it.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemPerfectInfoChannelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPerfectInfoChannelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerfectInfoChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPerfectInfoChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own TextView rather than parent,
    // and parent still supplies its layout params; if attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_perfect_info_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerfectInfoChannelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the view passed to bind is not a TextView, this cast throws ClassCastException.
    return new ItemPerfectInfoChannelBinding((TextView) rootView);
  }
}
