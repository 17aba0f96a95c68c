/*
 * Binds item_edit_base_rate_title, whose layout is a single TextView with no children. bind
 * therefore does no id lookup and never reports a missing view.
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

public final class ItemEditBaseRateTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView: getRoot and this field return one TextView.
   */
  @NonNull
  public final TextView tvEditBaseRateTitle;

  private ItemEditBaseRateTitleBinding(@NonNull TextView rootView,
      @NonNull TextView tvEditBaseRateTitle) {
    this.rootView = rootView;
    this.tvEditBaseRateTitle = tvEditBaseRateTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditBaseRateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditBaseRateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_base_rate_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditBaseRateTitleBinding bind(@NonNull View rootView) {
    // No lookup touches rootView before the cast, so a null argument is reported here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    TextView tvEditBaseRateTitle = (TextView) rootView;

    return new ItemEditBaseRateTitleBinding((TextView) rootView, tvEditBaseRateTitle);
  }
}
