/*
 * Binds the dialog_weight_info layout, a LinearLayout root whose twelve named children become
 * typed final fields: a BMIScaleView, two ImageViews and nine TextViews. The two inflate overloads
 * inflate the layout and hand the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves the twelve IDs one by one in a fixed order and builds the object only
 * after every lookup has returned a view, so callers can use each field without null checks. The
 * first ID that cannot be found stops binding with a NullPointerException that names it.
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
import com.velnelor.tangmama.widget.BMIScaleView;

public final class DialogWeightInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Found under bsv_view and typed as the app's BMIScaleView, so the view with that ID must be of
   * that class or a subclass.
   */
  @NonNull
  public final BMIScaleView weightScaleView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView explainIcon;

  @NonNull
  public final TextView bmiText;

  @NonNull
  public final TextView bmiTitleText;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView heightTitleText;

  /**
   * state1Text and state2Text are two separate TextViews, found under tv_info_state_1 and
   * tv_info_state_2.
   */
  @NonNull
  public final TextView state1Text;

  @NonNull
  public final TextView state2Text;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView weightTitleText;

  private DialogWeightInfoBinding(@NonNull LinearLayout root,
      @NonNull BMIScaleView weightScaleView, @NonNull ImageView closeIcon,
      @NonNull ImageView explainIcon, @NonNull TextView bmiText, @NonNull TextView bmiTitleText,
      @NonNull TextView heightText, @NonNull TextView heightTitleText, @NonNull TextView state1Text,
      @NonNull TextView state2Text, @NonNull TextView updateText, @NonNull TextView weightText,
      @NonNull TextView weightTitleText) {
    this.root = root;
    this.weightScaleView = weightScaleView;
    this.closeIcon = closeIcon;
    this.explainIcon = explainIcon;
    this.bmiText = bmiText;
    this.bmiTitleText = bmiTitleText;
    this.heightText = heightText;
    this.heightTitleText = heightTitleText;
    this.state1Text = state1Text;
    this.state2Text = state2Text;
    this.updateText = updateText;
    this.weightText = weightText;
    this.weightTitleText = weightTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogWeightInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so it is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs;
    // addView attaches it afterwards when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_weight_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // Each check breaks out of this block on null, with id left at the failing ID; if
    // tv_info_update is missing, the nine earlier lookups succeed and the error names
    // tv_info_update.
    missingId: {
      id = R.id.bsv_view;
      BMIScaleView weightScaleView = rootView.findViewById(id);
      if (weightScaleView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_weight_explain;
      ImageView explainIcon = rootView.findViewById(id);
      if (explainIcon == null) {
        break missingId;
      }

      id = R.id.tv_info_bmi;
      TextView bmiText = rootView.findViewById(id);
      if (bmiText == null) {
        break missingId;
      }

      id = R.id.tv_info_bmi_title;
      TextView bmiTitleText = rootView.findViewById(id);
      if (bmiTitleText == null) {
        break missingId;
      }

      id = R.id.tv_info_height;
      TextView heightText = rootView.findViewById(id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.tv_info_height_title;
      TextView heightTitleText = rootView.findViewById(id);
      if (heightTitleText == null) {
        break missingId;
      }

      id = R.id.tv_info_state_1;
      TextView state1Text = rootView.findViewById(id);
      if (state1Text == null) {
        break missingId;
      }

      id = R.id.tv_info_state_2;
      TextView state2Text = rootView.findViewById(id);
      if (state2Text == null) {
        break missingId;
      }

      id = R.id.tv_info_update;
      TextView updateText = rootView.findViewById(id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.tv_info_weight;
      TextView weightText = rootView.findViewById(id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.tv_info_weight_title;
      TextView weightTitleText = rootView.findViewById(id);
      if (weightTitleText == null) {
        break missingId;
      }

      // Reached only once all twelve views were found; the cast requires the root to be a
      // LinearLayout.
      return new DialogWeightInfoBinding((LinearLayout) rootView, weightScaleView, closeIcon,
          explainIcon, bmiText, bmiTitleText, heightText, heightTitleText, state1Text, state2Text,
          updateText, weightText, weightTitleText);
    }
    // getResourceName maps the ID back to its name, so the error message shows which layout entry
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
