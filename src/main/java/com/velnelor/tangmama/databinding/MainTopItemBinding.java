/*
 * Binds a layout with one text item: inflate builds the tree from main_top_item, and bind finds
 * the single TextView under the root. bind keeps the text and the root, or throws naming the
 * missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class MainTopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTopItem;

  private MainTopItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTopItem) {
    this.rootView = rootView;
    this.tvTopItem = tvTopItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params while attachToRoot false keeps the new root as the
    // return value. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTopItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_top_item;
      TextView tvTopItem = rootView.findViewById(id);
      if (tvTopItem == null) {
        break missingId;
      }

      // If the layout's top element is not a RelativeLayout, the root cast throws
      // ClassCastException, not the missing-view error.
      return new MainTopItemBinding((RelativeLayout) rootView, tvTopItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
