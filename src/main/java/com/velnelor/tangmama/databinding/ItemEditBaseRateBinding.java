/*
 * Binds the item_edit_base_rate layout: an editable value field of the app's TouchHoldEditText
 * type plus copy and time TextViews under a LinearLayout root. inflate creates the tree and bind
 * resolves the three children by id. It returns a binding or throws with the resource name of the
 * first missing one.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TouchHoldEditText;

public final class ItemEditBaseRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's TouchHoldEditText, so bind casts the view at et_edit_base_rate_value to
   * that class. Any other class at that id fails with ClassCastException.
   */
  @NonNull
  public final TouchHoldEditText etEditBaseRateValue;

  @NonNull
  public final TextView tvEditBaseRateCopy;

  @NonNull
  public final TextView tvEditBaseRateTime;

  private ItemEditBaseRateBinding(@NonNull LinearLayout rootView,
      @NonNull TouchHoldEditText etEditBaseRateValue, @NonNull TextView tvEditBaseRateCopy,
      @NonNull TextView tvEditBaseRateTime) {
    this.rootView = rootView;
    this.etEditBaseRateValue = etEditBaseRateValue;
    this.tvEditBaseRateCopy = tvEditBaseRateCopy;
    this.tvEditBaseRateTime = tvEditBaseRateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditBaseRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true. Otherwise parent just supplies
   * layout params, and the caller or a RecyclerView attaches the view later.
   */
  @NonNull
  public static ItemEditBaseRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_base_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditBaseRateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order is value field, copy text, then time text. The thrown message names whichever of
      // these is first absent.
      id = R.id.et_edit_base_rate_value;
      TouchHoldEditText etEditBaseRateValue = (TouchHoldEditText) rootView.findViewById(id);
      if (etEditBaseRateValue == null) {
        break missingId;
      }

      id = R.id.tv_edit_base_rate_copy;
      TextView tvEditBaseRateCopy = (TextView) rootView.findViewById(id);
      if (tvEditBaseRateCopy == null) {
        break missingId;
      }

      id = R.id.tv_edit_base_rate_time;
      TextView tvEditBaseRateTime = (TextView) rootView.findViewById(id);
      if (tvEditBaseRateTime == null) {
        break missingId;
      }

      // All three lookups succeeded, so the binding never holds a null child.
      return new ItemEditBaseRateBinding((LinearLayout) rootView, etEditBaseRateValue,
          tvEditBaseRateCopy, tvEditBaseRateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
