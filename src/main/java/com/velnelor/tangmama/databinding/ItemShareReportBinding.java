/*
 * Binds the report-option row, a LinearLayoutCompat holding a selection icon and a title text. The
 * inflate overloads build the row and hand it to bind, which looks up both children by id and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView selectIcon;

  @NonNull
  public final AppCompatTextView titleText;

  private ItemShareReportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView selectIcon, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the returned view the row itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_share_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareReportBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // If iv_select is missing the block is left at once with id on iv_select, so tv_title is never
    // looked up; only when both exist does the block return.
    missingId: {
      id = R.id.iv_select;
      AppCompatImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayoutCompat for this cast to succeed.
      return new ItemShareReportBinding((LinearLayoutCompat) rootView, selectIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
