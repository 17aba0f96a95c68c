/*
 * Binds the prepare-home layout's three text views. bind looks them up by id under the given root
 * and returns an instance only when all three are present, so the public fields are never null.
 * Both inflate overloads inflate R.layout.fragment_home_prepare and hand its root to bind.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Holds the views of R.layout.fragment_home_prepare, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentHomePrepareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv00;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  private FragmentHomePrepareBinding(@NonNull LinearLayout rootView, @NonNull TextView tv00,
      @NonNull TextView tv01, @NonNull TextView tv02) {
    this.rootView = rootView;
    this.tv00 = tv00;
    this.tv01 = tv01;
    this.tv02 = tv02;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_prepare, parent, false);
    // With attachToParent true a non-null parent is required. The root is added here, not by the
    // inflater, so it is never added twice.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePrepareBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run tv_00, tv_01, tv_02. The first one that comes back null breaks out here with its
    // id kept for the error message.
    missingId: {
      id = R.id.tv_00;
      TextView tv00 = rootView.findViewById(id);
      if (tv00 == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      TextView tv02 = rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      // All three were found. The cast fails with ClassCastException if the layout's top element
      // is not a LinearLayout.
      return new FragmentHomePrepareBinding((LinearLayout) rootView, tv00, tv01, tv02);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
