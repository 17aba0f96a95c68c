/*
 * Holds typed references to the two image views of the dialog_app_advert layout under a
 * ConstraintLayout root. Inflating goes through bind, which looks up both children by ID and
 * throws, naming the first absent ID, instead of returning a partial binding.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogAppAdvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from iv_advert_close, not from an ID matching the field name.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Bound from iv_advert_content, so renaming either ID in the layout breaks bind even though the
   * field names stay the same.
   */
  @NonNull
  public final AppCompatImageView contentImage;

  private DialogAppAdvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView contentImage) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentImage = contentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppAdvertBinding bind(@NonNull View rootView) {
    int id;
    // The close icon is checked first, so when both views are absent the error names
    // iv_advert_close.
    missingId: {
      id = R.id.iv_advert_close;
      AppCompatImageView closeIcon = (AppCompatImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_advert_content;
      AppCompatImageView contentImage = (AppCompatImageView) rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      return new DialogAppAdvertBinding((ConstraintLayout) rootView, closeIcon, contentImage);
    }
    // id still holds the ID of the lookup that returned null when control leaves the labeled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
