/*
 * Holds typed references to the RecyclerView and SmartRefreshLayout of an inflated
 * R.layout.fragment_fetal_move_record tree. Either inflate overload creates the root and calls
 * bind, which looks up both ids in order. A binding is built only when both views exist; otherwise
 * bind throws, naming the first absent id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of R.layout.fragment_fetal_move_record, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentFetalMoveRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentFetalMoveRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFetalMoveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false returns a detached root without container layout params;
    // attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFetalMoveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false makes inflate return the layout's own root,
    // which is what bind takes, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_fetal_move_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFetalMoveRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A null result from either lookup breaks out with that id kept in id. For example, if
    // recycler_view is found but refresh_layout is not, id = R.id.refresh_layout when the error is
    // built.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only with both views found; the cast demands a LinearLayout root element,
      // otherwise ClassCastException is thrown.
      return new FragmentFetalMoveRecordBinding((LinearLayout) rootView, recyclerView,
          refreshLayout);
    }
    // getResourceName gives the id's full name, such as package:id/recycler_view, so the
    // NullPointerException says which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
