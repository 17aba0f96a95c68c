/*
 * Binds the chat more-options menu, a FrameLayout root with four text entries. inflate builds the
 * tree from popup_chat_more and passes its root to bind. bind checks bindCgm, report,
 * statusSetting and userPrivacy in that order and stops at the first one absent. A binding is
 * returned only when all four exist, so its public fields are never null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class PopupChatMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bindCgm;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView statusSetting;

  @NonNull
  public final TextView userPrivacy;

  private PopupChatMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView bindCgm,
      @NonNull TextView report, @NonNull TextView statusSetting, @NonNull TextView userPrivacy) {
    this.rootView = rootView;
    this.bindCgm = bindCgm;
    this.report = report;
    this.statusSetting = statusSetting;
    this.userPrivacy = userPrivacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent-derived layout params and stays detached until the caller adds
    // getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets the layout params, but attachToRoot false keeps the FrameLayout as the
    // return value so bind receives it. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_chat_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are camelCase here, so the error names them as written, e.g.
   * "com.velnelor.tangmama:id/bindCgm". The first missing one in field order wins.
   */
  @NonNull
  public static PopupChatMoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bindCgm;
      TextView bindCgm = rootView.findViewById(id);
      if (bindCgm == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.statusSetting;
      TextView statusSetting = rootView.findViewById(id);
      if (statusSetting == null) {
        break missingId;
      }

      id = R.id.userPrivacy;
      TextView userPrivacy = rootView.findViewById(id);
      if (userPrivacy == null) {
        break missingId;
      }

      // All four lookups have passed at this point. A root that is not a FrameLayout still throws
      // ClassCastException here.
      return new PopupChatMoreBinding((FrameLayout) rootView, bindCgm, report, statusSetting,
          userPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
