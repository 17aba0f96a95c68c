/*
 * Binds the item_fetal_move_record layout, a RelativeLayout row with four TextViews (estimate,
 * time, total and valid) and one ImageView. The inflate overloads create the tree and call bind.
 * bind looks up the five children by id in a fixed order and returns them in one binding. If any
 * is missing, it throws with that view's resource name.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemFetalMoveRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvFetalMoveEstimate;

  /**
   * Typed as ImageView. bind casts the view at tv_fetal_move_more to ImageView, so the layout must
   * put an ImageView or a subclass there.
   */
  @NonNull
  public final ImageView tvFetalMoveMore;

  @NonNull
  public final TextView tvFetalMoveTime;

  @NonNull
  public final TextView tvFetalMoveTotal;

  @NonNull
  public final TextView tvFetalMoveValid;

  private ItemFetalMoveRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvFetalMoveEstimate, @NonNull ImageView tvFetalMoveMore,
      @NonNull TextView tvFetalMoveTime, @NonNull TextView tvFetalMoveTotal,
      @NonNull TextView tvFetalMoveValid) {
    this.rootView = rootView;
    this.tvFetalMoveEstimate = tvFetalMoveEstimate;
    this.tvFetalMoveMore = tvFetalMoveMore;
    this.tvFetalMoveTime = tvFetalMoveTime;
    this.tvFetalMoveTotal = tvFetalMoveTotal;
    this.tvFetalMoveValid = tvFetalMoveValid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFetalMoveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. The view joins parent only through the explicit addView when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ItemFetalMoveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fetal_move_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a freshly inflated or a reused row root. Views are found anywhere in the subtree, and
   * a wrong class at an id fails its cast rather than the null check.
   */
  @NonNull
  public static ItemFetalMoveRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is estimate, more, time, total, valid. With both time and valid missing, for
      // example, the message names tv_fetal_move_time.
      id = R.id.tv_fetal_move_estimate;
      TextView tvFetalMoveEstimate = (TextView) rootView.findViewById(id);
      if (tvFetalMoveEstimate == null) {
        break missingId;
      }

      id = R.id.tv_fetal_move_more;
      ImageView tvFetalMoveMore = (ImageView) rootView.findViewById(id);
      if (tvFetalMoveMore == null) {
        break missingId;
      }

      id = R.id.tv_fetal_move_time;
      TextView tvFetalMoveTime = (TextView) rootView.findViewById(id);
      if (tvFetalMoveTime == null) {
        break missingId;
      }

      id = R.id.tv_fetal_move_total;
      TextView tvFetalMoveTotal = (TextView) rootView.findViewById(id);
      if (tvFetalMoveTotal == null) {
        break missingId;
      }

      id = R.id.tv_fetal_move_valid;
      TextView tvFetalMoveValid = (TextView) rootView.findViewById(id);
      if (tvFetalMoveValid == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ItemFetalMoveRecordBinding((RelativeLayout) rootView, tvFetalMoveEstimate,
          tvFetalMoveMore, tvFetalMoveTime, tvFetalMoveTotal, tvFetalMoveValid);
    }
    // id holds the id whose lookup returned null, because each break happens right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
