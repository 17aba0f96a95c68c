/*
 * Binds a button-like TextView, a RecyclerView and the title bar of the activity_record_item
 * layout to typed fields on a LinearLayout root. Either inflate overload builds the tree and hands
 * its root to bind, which can also wrap an existing tree. bind checks three ids in order and
 * throws on the first one absent, so a returned binding holds no null field.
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
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView although named as a button. Any TextView subclass placed under btn_record_item
   * passes the lookup in bind.
   */
  @NonNull
  public final TextView btnRecordItem;

  @NonNull
  public final RecyclerView rvRecordItem;

  @NonNull
  public final TitleView titleView;

  private ActivityRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRecordItem, @NonNull RecyclerView rvRecordItem,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.btnRecordItem = btnRecordItem;
    this.rvRecordItem = rvRecordItem;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below attaches, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_record_item;
      // The first id checked. If it is missing, the error names btn_record_item whatever else is
      // absent.
      TextView btnRecordItem = rootView.findViewById(id);
      if (btnRecordItem == null) {
        break missingId;
      }

      id = R.id.rv_record_item;
      RecyclerView rvRecordItem = rootView.findViewById(id);
      if (rvRecordItem == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityRecordItemBinding((LinearLayout) rootView, btnRecordItem, rvRecordItem,
          titleView);
    }
    // id holds the id that failed, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
