/*
 * Collects the five child views of the activity_hardware_sugar_record layout, namely two
 * ImageViews, a RecyclerView and two TextViews, together with its LinearLayout root. Unlike the
 * other bindings here, it requires no TitleView. bind looks the children up in a fixed order and
 * returns an instance only when all five exist. Otherwise it reports the first missing id by
 * resource name in a NullPointerException.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityHardwareSugarRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final ImageView finishImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView recordSnText;

  @NonNull
  public final TextView recordTitleText;

  private ActivityHardwareSugarRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull ImageView finishImageView,
      @NonNull RecyclerView recyclerView, @NonNull TextView recordSnText,
      @NonNull TextView recordTitleText) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.finishImageView = finishImageView;
    this.recyclerView = recyclerView;
    this.recordSnText = recordSnText;
    this.recordTitleText = recordTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHardwareSugarRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareSugarRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only. The addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hardware_sugar_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareSugarRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Checks run in the order iv_empty, iv_finish, rv_view, tv_record_sn, tv_record_title. With
      // only the last two missing, id ends at tv_record_sn.
      id = R.id.iv_empty;
      ImageView emptyImageView = rootView.findViewById(id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView finishImageView = rootView.findViewById(id);
      if (finishImageView == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_record_sn;
      TextView recordSnText = rootView.findViewById(id);
      if (recordSnText == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView recordTitleText = rootView.findViewById(id);
      if (recordTitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityHardwareSugarRecordBinding((LinearLayout) rootView, emptyImageView,
          finishImageView, recyclerView, recordSnText, recordTitleText);
    }
    // Reached only by break, with id the first view not found. The name lookup turns that int into
    // a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
