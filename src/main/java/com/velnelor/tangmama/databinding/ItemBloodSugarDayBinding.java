/*
 * Binds a day cell layout whose FrameLayout root holds one required TextView; inflate builds the
 * root and bind finds the text by ID or throws.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemBloodSugarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView dayText;

  private ItemBloodSugarDayBinding(@NonNull FrameLayout root, @NonNull TextView dayText) {
    this.root = root;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBloodSugarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBloodSugarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the FrameLayout root rather than parent, so bind
    // receives the view it casts; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_blood_sugar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBloodSugarDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_day;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      return new ItemBloodSugarDayBinding((FrameLayout) rootView, dayText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the layout ID, here one ending in id/tv_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
