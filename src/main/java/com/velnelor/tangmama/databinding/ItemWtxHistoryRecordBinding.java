/*
 * Binds an inflated item_wtx_history_record layout to its two text views, held as final fields.
 * Both inflate overloads route through bind, which looks the views up by ID and throws if either
 * is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemWtxHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRecordDuration;

  @NonNull
  public final TextView tvTime;

  private ItemWtxHistoryRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRecordDuration, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvRecordDuration = tvRecordDuration;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWtxHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; the caller must
    // supply them when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWtxHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wtx_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWtxHistoryRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; a null from findViewById breaks to the throw below with id
    // still set to the ID that failed.
    missingId: {
      id = R.id.tv_record_duration;
      TextView tvRecordDuration = rootView.findViewById(id);
      if (tvRecordDuration == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself becomes rootView; a root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      return new ItemWtxHistoryRecordBinding((ConstraintLayout) rootView, tvRecordDuration, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
