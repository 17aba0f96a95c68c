/*
 * Binds the dialog_sliding_block_verify layout, exposing nine of its views as typed final fields
 * next to the ConstraintLayout root. Those views include a ConstraintLayout and the app's
 * SlidingBlockVerifyImageView. Instances come from the inflate overloads, which inflate the layout
 * and pass its root to bind, or from calling bind on an existing root. bind checks the nine IDs in
 * sequence and constructs the object only after all have been found, so no field is ever null. The
 * first absent ID ends binding with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.SlidingBlockVerifyImageView;

public final class DialogSlidingBlockVerifyBinding implements ViewBinding {
  /**
   * The root, held apart from blockLayout; bind's cast requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout blockLayout;

  @NonNull
  public final ImageView blockImage;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the app's own view type, so the view under verify_image must be this class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SlidingBlockVerifyImageView verifyImage;

  @NonNull
  public final View backgroundView;

  private DialogSlidingBlockVerifyBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout blockLayout, @NonNull ImageView blockImage,
      @NonNull ImageView refreshIcon, @NonNull ImageView resultIcon,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultText, @NonNull TextView titleText,
      @NonNull SlidingBlockVerifyImageView verifyImage, @NonNull View backgroundView) {
    this.root = root;
    this.blockLayout = blockLayout;
    this.blockImage = blockImage;
    this.refreshIcon = refreshIcon;
    this.resultIcon = resultIcon;
    this.resultLayout = resultLayout;
    this.resultText = resultText;
    this.titleText = titleText;
    this.verifyImage = verifyImage;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSlidingBlockVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlidingBlockVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than parent;
    // addView below attaches it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_sliding_block_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlidingBlockVerifyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // If tv_title is the only missing ID, the lookups for cl_block through tv_result succeed, id
    // is then set to tv_title, its null check breaks out of this block, and the message names
    // tv_title.
    missingId: {
      id = R.id.cl_block;
      ConstraintLayout blockLayout = rootView.findViewById(id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.iv_block;
      ImageView blockImage = rootView.findViewById(id);
      if (blockImage == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView refreshIcon = rootView.findViewById(id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView resultIcon = rootView.findViewById(id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.verify_image;
      SlidingBlockVerifyImageView verifyImage = rootView.findViewById(id);
      if (verifyImage == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      return new DialogSlidingBlockVerifyBinding((ConstraintLayout) rootView, blockLayout,
          blockImage, refreshIcon, resultIcon, resultLayout, resultText, titleText, verifyImage,
          backgroundView);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
