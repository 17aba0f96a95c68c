/*
 * Binds the add weight dialog layout, whose views include a HorizontalDecimalRuleView, TextViews,
 * an ImageView, a nested RelativeLayout and a plain View under a RelativeLayout root, to typed
 * fields. inflate creates the layout and hands the root to bind; bind resolves seven ids in order
 * and throws a NullPointerException naming the first one that is missing. Each of the seven fields
 * declared after viewClose receives the same object as one of the first seven, so every view has
 * two names.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.rule.HorizontalDecimalRuleView;

public final class DialogFragmentWeightAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalDecimalRuleView hrView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlAddWeightDate;

  @NonNull
  public final TextView tvAddWeight;

  @NonNull
  public final TextView tvAddWeightDate;

  @NonNull
  public final TextView tvAddWeightValue;

  @NonNull
  public final View viewClose;

  /**
   * Same TextView as tvAddWeight; bind passes it again as the first argument of the second group.
   */
  @NonNull
  public final TextView addWeightText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View closeView;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView dateText;

  /**
   * Same HorizontalDecimalRuleView as hrView, so configuring either field configures one view.
   */
  @NonNull
  public final HorizontalDecimalRuleView ruleView;

  @NonNull
  public final TextView valueText;

  /**
   * Private so that bind, after its null checks, is the only place a binding is built.
   */
  private DialogFragmentWeightAddBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalDecimalRuleView hrView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlAddWeightDate, @NonNull TextView tvAddWeight,
      @NonNull TextView tvAddWeightDate, @NonNull TextView tvAddWeightValue,
      @NonNull View viewClose,
      @NonNull TextView addWeightText,
      @NonNull ImageView closeImage,
      @NonNull View closeView,
      @NonNull RelativeLayout dateLayout,
      @NonNull TextView dateText,
      @NonNull HorizontalDecimalRuleView ruleView,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.hrView = hrView;
    this.ivClose = ivClose;
    this.rlAddWeightDate = rlAddWeightDate;
    this.tvAddWeight = tvAddWeight;
    this.tvAddWeightDate = tvAddWeightDate;
    this.tvAddWeightValue = tvAddWeightValue;
    this.viewClose = viewClose;
    this.addWeightText = addWeightText;
    this.closeImage = closeImage;
    this.closeView = closeView;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.ruleView = ruleView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWeightAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWeightAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root for bind, not parent.
    View root = inflater.inflate(R.layout.dialog_fragment_weight_add, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the one-argument inflate passes null with
      // false and skips this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWeightAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup first stores its id, so a break leaves the first missing id in id; if iv_close
    // is absent, the five later views are not searched.
    missingId: {
      id = R.id.hr_view;
      HorizontalDecimalRuleView hrView = rootView.findViewById(id);
      if (hrView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_add_weight_date;
      RelativeLayout rlAddWeightDate = rootView.findViewById(id);
      if (rlAddWeightDate == null) {
        break missingId;
      }

      id = R.id.tv_add_weight;
      TextView tvAddWeight = rootView.findViewById(id);
      if (tvAddWeight == null) {
        break missingId;
      }

      id = R.id.tv_add_weight_date;
      TextView tvAddWeightDate = rootView.findViewById(id);
      if (tvAddWeightDate == null) {
        break missingId;
      }

      id = R.id.tv_add_weight_value;
      TextView tvAddWeightValue = rootView.findViewById(id);
      if (tvAddWeightValue == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with this id satisfies the check.
      id = R.id.view_close;
      View viewClose = rootView.findViewById(id);
      if (viewClose == null) {
        break missingId;
      }

      // Needs a RelativeLayout root for the cast; the second group maps tvAddWeight, ivClose,
      // viewClose, rlAddWeightDate, tvAddWeightDate, hrView and tvAddWeightValue to addWeightText
      // through valueText in that order.
      return new DialogFragmentWeightAddBinding((RelativeLayout) rootView, hrView, ivClose,
          rlAddWeightDate, tvAddWeight, tvAddWeightDate, tvAddWeightValue, viewClose,
          tvAddWeight,
          ivClose,
          viewClose,
          rlAddWeightDate,
          tvAddWeightDate,
          hrView,
          tvAddWeightValue);
    }
    // Reached only after a break, and reports the resource name of the missing id in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
