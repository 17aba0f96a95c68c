/*
 * Binds the view_patient_action layout to typed fields. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * required child by id and either builds the binding or throws, naming the first id it could not
 * find. The root FrameLayout is kept twice: as rootView, which getRoot returns, and as the public
 * rootLayout field.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ViewPatientActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView addBgRecord;

  @NonNull
  public final TextView callphone;

  @NonNull
  public final HorizontalScrollView smallIconGroup;

  @NonNull
  public final TextView turnArtificial;

  private ViewPatientActionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull TextView addBgRecord,
      @NonNull TextView callphone, @NonNull HorizontalScrollView smallIconGroup,
      @NonNull TextView turnArtificial) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.addBgRecord = addBgRecord;
    this.callphone = callphone;
    this.smallIconGroup = smallIconGroup;
    this.turnArtificial = turnArtificial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPatientActionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the layout without a parent's layout
    // parameters and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPatientActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by hand afterwards, so bind always
    // receives the layout's own root. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_patient_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPatientActionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the labeled block leaves id holding the
    // view that was missing. Lookups run in the order addBgRecord, callphone, smallIconGroup,
    // turnArtificial, so only the first missing view is reported.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.addBgRecord;
      TextView addBgRecord = rootView.findViewById(id);
      if (addBgRecord == null) {
        break missingId;
      }

      id = R.id.callphone;
      TextView callphone = rootView.findViewById(id);
      if (callphone == null) {
        break missingId;
      }

      id = R.id.smallIconGroup;
      HorizontalScrollView smallIconGroup = rootView.findViewById(id);
      if (smallIconGroup == null) {
        break missingId;
      }

      id = R.id.turnArtificial;
      TextView turnArtificial = rootView.findViewById(id);
      if (turnArtificial == null) {
        break missingId;
      }

      return new ViewPatientActionBinding((FrameLayout) rootView, rootLayout, addBgRecord,
          callphone, smallIconGroup, turnArtificial);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
