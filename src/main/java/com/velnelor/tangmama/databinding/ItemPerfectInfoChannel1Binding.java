/*
 * Gives typed access to an EditText and a plain View in the item_perfect_info_channel1 layout,
 * whose root is a RelativeLayout. inflate builds the layout and passes its root to bind. bind
 * finds both views by ID before constructing the binding.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemPerfectInfoChannel1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etChannel;

  @NonNull
  public final View viewOccupy;

  private ItemPerfectInfoChannel1Binding(@NonNull RelativeLayout rootView,
      @NonNull EditText etChannel, @NonNull View viewOccupy) {
    this.rootView = rootView;
    this.etChannel = etChannel;
    this.viewOccupy = viewOccupy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerfectInfoChannel1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false: the view is left detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPerfectInfoChannel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the RelativeLayout root is returned; a parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_perfect_info_channel1, parent, false);
    if (attachToParent) {
      // true with a null parent throws NullPointerException at this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerfectInfoChannel1Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // If et_channel is absent, the block exits before view_occupy is tried, and et_channel is the
    // name reported.
    missingId: {
      id = R.id.et_channel;
      EditText etChannel = rootView.findViewById(id);
      if (etChannel == null) {
        break missingId;
      }

      id = R.id.view_occupy;
      // Declared as plain View, so any view type carrying the view_occupy ID is accepted with no
      // type check.
      View viewOccupy = rootView.findViewById(id);
      if (viewOccupy == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, this cast needs a RelativeLayout root and throws
      // ClassCastException for any other root type.
      return new ItemPerfectInfoChannel1Binding((RelativeLayout) rootView, etChannel, viewOccupy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
