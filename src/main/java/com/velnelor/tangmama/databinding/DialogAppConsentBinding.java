/*
 * Holds typed references to the three text views of the dialog_app_consent layout under a
 * RelativeLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the children in the order close, confirm, content and builds the binding only if all
 * three are found; otherwise it throws with the first missing ID's name.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogAppConsentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names drop the tv_dialog_ prefix of their layout IDs, for example close comes from
   * tv_dialog_close.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  private DialogAppConsentBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull TextView confirm, @NonNull TextView content) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout parameters; attaching
    // happens after inflation and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_app_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppConsentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call, so a missing child never yields a
    // partly filled binding.
    missingId: {
      id = R.id.tv_dialog_close;
      TextView close = (TextView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root is cast directly, so the layout's outer element must be a RelativeLayout or this
      // throws ClassCastException.
      return new DialogAppConsentBinding((RelativeLayout) rootView, close, confirm, content);
    }
    // For example, if tv_dialog_confirm is missing, id holds that ID here and the message ends
    // with its resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
