/*
 * Binds the dialog_record_voice layout, whose ConstraintLayout root contains a TextView and the
 * app's VolumeLevelView. Either inflate overload builds the views and forwards the root to bind.
 * bind looks up both children and only then constructs the object; if one is missing, it throws a
 * NullPointerException carrying the resource name of the first missing one.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.chat.widget.VolumeLevelView;

public final class DialogRecordVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under R.id.recordTouchView but typed as TextView, so the view declared with that ID must
   * be a TextView or a subclass.
   */
  @NonNull
  public final TextView recordTouchText;

  @NonNull
  public final VolumeLevelView volumeLevelView;

  private DialogRecordVoiceBinding(@NonNull ConstraintLayout root,
      @NonNull TextView recordTouchText, @NonNull VolumeLevelView volumeLevelView) {
    this.root = root;
    this.recordTouchText = recordTouchText;
    this.volumeLevelView = volumeLevelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, and addView attaches it afterwards; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_record_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordVoiceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.recordTouchView;
      TextView recordTouchText = rootView.findViewById(id);
      if (recordTouchText == null) {
        break missingId;
      }

      id = R.id.volumeLiveView;
      VolumeLevelView volumeLevelView = rootView.findViewById(id);
      if (volumeLevelView == null) {
        break missingId;
      }

      return new DialogRecordVoiceBinding((ConstraintLayout) rootView, recordTouchText,
          volumeLevelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
