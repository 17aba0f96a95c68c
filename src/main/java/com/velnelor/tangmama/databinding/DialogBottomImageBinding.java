/*
 * Binds the dialog_bottom_image layout: a ConstraintLayout root with two ImageViews and three
 * TextViews. inflate builds the tree and passes its root to bind. bind looks up the five ids in
 * turn and either throws a NullPointerException naming the first one absent or builds the binding
 * with every field set.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogBottomImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView saveImageText;

  @NonNull
  public final TextView titleText;

  private DialogBottomImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelText, @NonNull ImageView closeImage,
      @NonNull ImageView contentImage, @NonNull TextView saveImageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.closeImage = closeImage;
    this.contentImage = contentImage;
    this.saveImageText = saveImageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, so bind can cast it. parent only
    // shapes the layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_image, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // These ids carry no type prefix (cancel, close, image_content, save_image, title), but
      // lookup is still alphabetical. So an absent cancel is reported before any other missing id.
      id = R.id.cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.save_image;
      TextView saveImageText = rootView.findViewById(id);
      if (saveImageText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five views were found. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new DialogBottomImageBinding((ConstraintLayout) rootView, cancelText, closeImage,
          contentImage, saveImageText, titleText);
    }
    // The message carries the full package:id/entry name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
