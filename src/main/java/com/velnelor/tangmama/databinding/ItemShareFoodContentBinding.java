/*
 * Binds the item_share_food_content layout, whose root must be a ConstraintLayout, to six child
 * views: a LinearLayout, an add image view, three text views and a CircleImageView. inflate builds
 * a standalone root and only adds it to a parent on request. bind checks the six ids in a fixed
 * order and throws a NullPointerException naming the first absent one; otherwise it casts the root
 * and builds the binding.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemShareFoodContentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns it without a cast; bind performs that cast once.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatImageView widgetItemAddImv;

  @NonNull
  public final AppCompatTextView widgetItemCarbohydrateTv;

  @NonNull
  public final CircleImageView widgetItemImv;

  @NonNull
  public final AppCompatTextView widgetItemNameTv;

  @NonNull
  public final AppCompatTextView widgetItemWeightTv;

  private ItemShareFoodContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatImageView widgetItemAddImv,
      @NonNull AppCompatTextView widgetItemCarbohydrateTv, @NonNull CircleImageView widgetItemImv,
      @NonNull AppCompatTextView widgetItemNameTv, @NonNull AppCompatTextView widgetItemWeightTv) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.widgetItemAddImv = widgetItemAddImv;
    this.widgetItemCarbohydrateTv = widgetItemCarbohydrateTv;
    this.widgetItemImv = widgetItemImv;
    this.widgetItemNameTv = widgetItemNameTv;
    this.widgetItemWeightTv = widgetItemWeightTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFoodContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, giving a detached root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFoodContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout params.
    // Attaching is done by addView below, so a true attachToParent with a null parent is not a
    // valid call.
    View root = inflater.inflate(R.layout.item_share_food_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFoodContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The six lookups run in order: linearLayout, add image, carbohydrate, image, name, weight. If
    // only widget_item_imv is missing, the first three succeed, id is left at widget_item_imv, and
    // name and weight are never looked up.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.widget_item_add_imv;
      AppCompatImageView widgetItemAddImv = rootView.findViewById(id);
      if (widgetItemAddImv == null) {
        break missingId;
      }

      id = R.id.widget_item_carbohydrate_tv;
      AppCompatTextView widgetItemCarbohydrateTv = rootView.findViewById(id);
      if (widgetItemCarbohydrateTv == null) {
        break missingId;
      }

      id = R.id.widget_item_imv;
      CircleImageView widgetItemImv = rootView.findViewById(id);
      if (widgetItemImv == null) {
        break missingId;
      }

      id = R.id.widget_item_name_tv;
      AppCompatTextView widgetItemNameTv = rootView.findViewById(id);
      if (widgetItemNameTv == null) {
        break missingId;
      }

      id = R.id.widget_item_weight_tv;
      AppCompatTextView widgetItemWeightTv = rootView.findViewById(id);
      if (widgetItemWeightTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new ItemShareFoodContentBinding((ConstraintLayout) rootView, linearLayout,
          widgetItemAddImv, widgetItemCarbohydrateTv, widgetItemImv, widgetItemNameTv,
          widgetItemWeightTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
