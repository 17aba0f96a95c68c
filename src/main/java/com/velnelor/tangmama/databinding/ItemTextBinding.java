/*
 * Binds item_text, a LinearLayout holding a text view and a divider view. The root is inflated and
 * optionally attached, then bind finds the two views and builds the binding, or throws with the
 * name of the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View line;

  private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull View line) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets layout params come from it; attaching is handled
    // separately below.
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // contentTv is checked first, so if both views are missing the message names contentTv.
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.line;
      // The divider is kept as a plain View, so no cast can fail for it.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast.
      return new ItemTextBinding((LinearLayout) rootView, contentTv, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
