/*
 * Binds the activity_hardware_balance_result layout to its root LinearLayout, an ImageView and two
 * TextViews. inflate builds the tree and calls bind. bind looks up the three children in order and
 * constructs the binding only when all are found; otherwise it throws with the missing view's
 * resource name.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityHardwareBalanceResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView connectImage;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView nameText;

  /**
   * Private, and bind is its only caller, so every argument has already been checked for null.
   */
  private ActivityHardwareBalanceResultBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView connectImage, @NonNull TextView completeText, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.connectImage = connectImage;
    this.completeText = completeText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Uses a null parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityHardwareBalanceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareBalanceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the layout root; attachToParent
    // true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_hardware_balance_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareBalanceResultBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_hardware_balance_connect;
      ImageView connectImage = rootView.findViewById(id);
      if (connectImage == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_connect_complete;
      TextView completeText = rootView.findViewById(id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_connect_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityHardwareBalanceResultBinding((LinearLayout) rootView, connectImage,
          completeText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
