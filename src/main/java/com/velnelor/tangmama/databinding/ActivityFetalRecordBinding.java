/*
 * Gives typed access to R.layout.activity_fetal_record: a TitleView, a CustomTabLayout and a
 * ViewPager2 under a LinearLayout root. Inflating always goes unattached through the
 * three-argument inflate and then through bind. bind resolves the three children in order and
 * either returns the binding or throws naming the first one it could not find.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.velnelor.tangmama.widget.custom.CustomTabLayout;

public final class ActivityFetalRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final CustomTabLayout tlView;

  @NonNull
  public final ViewPager2 vpView;

  private ActivityFetalRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TitleView titleView, @NonNull CustomTabLayout tlView,
      @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tlView = tlView;
    this.vpView = vpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFetalRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-made layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFetalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fetal_record, parent, false);
    // addView is called on parent here, so asking to attach relies on a parent being passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFetalRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title_view, tl_view, vp_view. If both tl_view and vp_view are absent, only
    // tl_view is reported, because the block is left at its first null.
    missingId: {
      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tl_view;
      CustomTabLayout tlView = rootView.findViewById(id);
      if (tlView == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null. The cast requires the layout root to be
      // a LinearLayout.
      return new ActivityFetalRecordBinding((LinearLayout) rootView, titleView, tlView, vpView);
    }
    // Uses the id left by the failing step. For example, a missing title_view gives a message
    // ending in a name of the form package:id/title_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
