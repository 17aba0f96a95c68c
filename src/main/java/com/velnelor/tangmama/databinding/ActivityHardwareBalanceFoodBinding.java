/*
 * Binds the activity_hardware_balance_food layout to typed references for its root LinearLayout
 * and eleven distinct child views. inflate builds the tree and calls bind, which resolves the
 * children in order and constructs the binding only when every one is found. The binding exposes
 * fourteen public view fields, but three of them are second names for views already held by other
 * fields, as set up in bind.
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
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityHardwareBalanceFoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout bindLayout;

  @NonNull
  public final LinearLayout unbindLayout;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView bindText;

  @NonNull
  public final TextView macText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView weightText;

  /**
   * Holds the tv_hardware_complete view; tvHardwareComplete refers to the same object.
   */
  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView shopText;

  @NonNull
  public final TextView unbindText;

  /**
   * Receives the same view as completeText, so both fields name one TextView, and a change made
   * through either is seen through the other.
   */
  @NonNull
  public final TextView tvHardwareComplete;

  /**
   * Receives the same view object as shopText.
   */
  @NonNull
  public final TextView tvHardwareShop;

  /**
   * Receives the same view object as unbindText.
   */
  @NonNull
  public final TextView tvHardwareUnbind;

  /**
   * The last three parameters have no lookups of their own; bind passes them the views it already
   * found for completeText, shopText and unbindText.
   */
  private ActivityHardwareBalanceFoodBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView headImage, @NonNull LinearLayout bindLayout,
      @NonNull LinearLayout unbindLayout, @NonNull TitleView titleView,
      @NonNull TextView bindText, @NonNull TextView macText, @NonNull TextView nameText,
      @NonNull TextView weightText, @NonNull TextView completeText, @NonNull TextView shopText,
      @NonNull TextView unbindText,
      @NonNull TextView tvHardwareComplete,
      @NonNull TextView tvHardwareShop,
      @NonNull TextView tvHardwareUnbind) {
    this.rootLayout = rootLayout;
    this.headImage = headImage;
    this.bindLayout = bindLayout;
    this.unbindLayout = unbindLayout;
    this.titleView = titleView;
    this.bindText = bindText;
    this.macText = macText;
    this.nameText = nameText;
    this.weightText = weightText;
    this.completeText = completeText;
    this.shopText = shopText;
    this.unbindText = unbindText;
    this.tvHardwareComplete = tvHardwareComplete;
    this.tvHardwareShop = tvHardwareShop;
    this.tvHardwareUnbind = tvHardwareUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no container and no attaching.
   */
  @NonNull
  public static ActivityHardwareBalanceFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHardwareBalanceFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root; a true attachToParent then requires
    // a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_hardware_balance_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHardwareBalanceFoodBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // There are eleven lookups, one per distinct view. If tv_hardware_balance_mac is absent, the
    // sixth check breaks out and the exception names that ID.
    missingId: {
      id = R.id.iv_hardware_balance_head;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ll_hardware_bind;
      LinearLayout bindLayout = rootView.findViewById(id);
      if (bindLayout == null) {
        break missingId;
      }

      id = R.id.ll_hardware_unbind;
      LinearLayout unbindLayout = rootView.findViewById(id);
      if (unbindLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_bind;
      TextView bindText = rootView.findViewById(id);
      if (bindText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_mac;
      TextView macText = rootView.findViewById(id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_balance_weight;
      TextView weightText = rootView.findViewById(id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_complete;
      TextView completeText = rootView.findViewById(id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_shop;
      TextView shopText = rootView.findViewById(id);
      if (shopText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_unbind;
      TextView unbindText = rootView.findViewById(id);
      if (unbindText == null) {
        break missingId;
      }

      // completeText, shopText and unbindText are each passed twice, filling both their own fields
      // and the tvHardwareComplete, tvHardwareShop and tvHardwareUnbind fields; the cast requires
      // a LinearLayout root.
      return new ActivityHardwareBalanceFoodBinding((LinearLayout) rootView, headImage, bindLayout,
          unbindLayout, titleView, bindText, macText, nameText, weightText, completeText, shopText,
          unbindText,
          completeText,
          shopText,
          unbindText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
