/*
 * Binds the widget_item_emoji layout, a FrameLayout root holding one AppTextView, to typed fields.
 * inflate creates the view tree and optionally adds it to a parent, then bind finds the text view
 * by widget_item_tv or throws NullPointerException naming that id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.AppTextView;

public final class WidgetItemEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppTextView itemText;

  private WidgetItemEmojiBinding(@NonNull FrameLayout rootView, @NonNull AppTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because the inflated view is added to
    // it by hand.
    View root = inflater.inflate(R.layout.widget_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById's generic return is assigned to AppTextView, so a view with this id of
      // another type fails with ClassCastException.
      AppTextView itemText = rootView.findViewById(R.id.widget_item_tv);
      if (itemText == null) {
        id = R.id.widget_item_tv;
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new WidgetItemEmojiBinding((FrameLayout) rootView, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
