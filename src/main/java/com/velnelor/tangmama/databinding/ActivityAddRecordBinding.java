/*
 * View binding for activity_add_record: the inflate overloads build the layout and pass its root
 * to bind, which resolves seven required children by id into final fields. Field types follow the
 * layout, not the id prefixes: rl_add_record_date is a LinearLayout and rl_add_record_item is a
 * FrameLayout. A missing child makes bind throw instead of returning a partly filled binding.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityAddRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout rlAddRecordDate;

  @NonNull
  public final FrameLayout rlAddRecordItem;

  @NonNull
  public final RecyclerView rvAddRecordItem;

  @NonNull
  public final TextView tvAddRecordDate;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private ActivityAddRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFinish,
      @NonNull LinearLayout rlAddRecordDate, @NonNull FrameLayout rlAddRecordItem,
      @NonNull RecyclerView rvAddRecordItem, @NonNull TextView tvAddRecordDate,
      @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.rlAddRecordDate = rlAddRecordDate;
    this.rlAddRecordItem = rlAddRecordItem;
    this.rvAddRecordItem = rvAddRecordItem;
    this.tvAddRecordDate = tvAddRecordDate;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's own root for bind; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_add_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order follows the field list; the first missing view ends the block with id still
      // set to it.
      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.rl_add_record_date;
      LinearLayout rlAddRecordDate = rootView.findViewById(id);
      if (rlAddRecordDate == null) {
        break missingId;
      }

      id = R.id.rl_add_record_item;
      FrameLayout rlAddRecordItem = rootView.findViewById(id);
      if (rlAddRecordItem == null) {
        break missingId;
      }

      id = R.id.rv_add_record_item;
      // The typed local makes the generic findViewById return the declared class, so a view of
      // another class under this id throws ClassCastException here rather than returning null.
      RecyclerView rvAddRecordItem = rootView.findViewById(id);
      if (rvAddRecordItem == null) {
        break missingId;
      }

      id = R.id.tv_add_record_date;
      TextView tvAddRecordDate = rootView.findViewById(id);
      if (tvAddRecordDate == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityAddRecordBinding((LinearLayout) rootView, ivFinish, rlAddRecordDate,
          rlAddRecordItem, rvAddRecordItem, tvAddRecordDate, tvNext, tvTitle);
    }
    // Only reachable by a break; the message carries the resource name of the id that failed, for
    // example one ending in id/tv_next if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
