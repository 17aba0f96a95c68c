/*
 * Wraps the views of the chat user privacy dialog layout so callers reach them as typed fields
 * instead of repeated lookups. Callers get an instance from inflate, which builds the layout and
 * hands its root to bind, or they call bind directly on a root inflated elsewhere. bind looks up
 * five views by id and stops with a NullPointerException naming the first id it cannot find. The
 * four fields declared after userPrivacySwitch receive the same view objects as earlier fields, so
 * either name reaches one widget.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogChatUserPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat userPrivacySwitch;

  /**
   * Holds the same TextView as closeTv, because bind passes that one view for both parameters.
   */
  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView contentText;

  /**
   * Same SwitchCompat as userPrivacySwitch, so a listener or checked state set through either
   * field applies to the one switch.
   */
  @NonNull
  public final SwitchCompat privacySwitch;

  @NonNull
  public final TextView subtitleText;

  private DialogChatUserPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeTv,
      @NonNull TextView content, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull SwitchCompat userPrivacySwitch,
      @NonNull TextView closeText,
      @NonNull TextView contentText,
      @NonNull SwitchCompat privacySwitch,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
    this.userPrivacySwitch = userPrivacySwitch;
    this.closeText = closeText;
    this.contentText = contentText;
    this.privacySwitch = privacySwitch;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching here instead keeps the returned view the layout's own
    // root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.dialog_chat_user_privacy, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; the one-argument overload
      // passes null with false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatUserPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id in id before searching, so a break carries the id of the first
    // missing view to the error below, and the views after it are not searched.
    missingId: {
      id = R.id.closeTv;
      TextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userPrivacySwitch;
      SwitchCompat userPrivacySwitch = rootView.findViewById(id);
      if (userPrivacySwitch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, else a ClassCastException is
      // thrown; closeTv, content, userPrivacySwitch and subtitle fill the second group of
      // parameters in that order.
      return new DialogChatUserPrivacyBinding((ConstraintLayout) rootView, closeTv, content,
          subtitle, title, userPrivacySwitch,
          closeTv,
          content,
          userPrivacySwitch,
          subtitle);
    }
    // Reached only after a break; the id is turned into its full resource name, of the form
    // package:id/entry, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
