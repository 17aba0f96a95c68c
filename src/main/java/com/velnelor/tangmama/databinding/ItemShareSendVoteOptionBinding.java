/*
 * Binds one option row of the vote composer, a LinearLayoutCompat root holding an inner background
 * layout, an edit text and a remove button. inflate creates a detached row, optionally adds it to
 * the given parent, and hands it to bind. bind finds the three children in the order background,
 * edit text, remove button. The binding is built only when all three are present, and the first
 * one missing is named in a NullPointerException.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareSendVoteOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The row's inner LinearLayoutCompat, a separate view from the root even though both have the
   * same class.
   */
  @NonNull
  public final LinearLayoutCompat bgLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final FrameLayout removeButton;

  private ItemShareSendVoteOptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bgLayout, @NonNull AppCompatEditText editText,
      @NonNull FrameLayout removeButton) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.editText = editText;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareSendVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is returned detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareSendVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the row is then added with addView.
    View root = inflater.inflate(R.layout.item_share_send_vote_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareSendVoteOptionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each null result breaks out with id left on that view; a full set returns from within the
    // block.
    missingId: {
      id = R.id.app_item_bg_layout;
      LinearLayoutCompat bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.app_item_edit;
      AppCompatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.app_item_remove_btn;
      // Bound as a FrameLayout; a view of another class under this id throws ClassCastException at
      // this assignment.
      FrameLayout removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      return new ItemShareSendVoteOptionBinding((LinearLayoutCompat) rootView, bgLayout, editText,
          removeButton);
    }
    // For example, a row layout missing only app_item_remove_btn passes the first two lookups, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
