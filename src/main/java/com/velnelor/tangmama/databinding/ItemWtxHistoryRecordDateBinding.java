/*
 * Binds an inflated item_wtx_history_record_date layout, exposing a text view and a nested
 * RecyclerView. bind checks both children by ID before constructing, and the constructor is
 * private, so a returned instance never holds a null view.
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

public final class ItemWtxHistoryRecordDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvDate;

  private ItemWtxHistoryRecordDateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecord, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.rvRecord = rvRecord;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWtxHistoryRecordDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWtxHistoryRecordDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached, so layout params fit the parent;
    // attachToParent then decides whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wtx_history_record_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWtxHistoryRecordDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is looked up first; if it is absent the error names rv_record even when
      // tv_date is missing too.
      id = R.id.rv_record;
      RecyclerView rvRecord = rootView.findViewById(id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // rvRecord is handed over with no adapter or layout manager set here; callers configure it
      // after binding.
      return new ItemWtxHistoryRecordDateBinding((LinearLayout) rootView, rvRecord, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
