/*
 * Binds the views of R.layout.activity_fetal, rooted in a LinearLayout, to typed final fields.
 * Every inflate path goes through the three-argument overload. That overload inflates unattached,
 * adds the root to the parent only when asked, and then calls bind. bind resolves the image view,
 * the tab layout, the text view and the ViewPager2 in that order, and throws on the first one that
 * is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.custom.CustomTabLayout;

public final class ActivityFetalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final CustomTabLayout tlView;

  @NonNull
  public final TextView tvFetalRecord;

  @NonNull
  public final ViewPager2 vpView;

  private ActivityFetalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFinish,
      @NonNull CustomTabLayout tlView, @NonNull TextView tvFetalRecord,
      @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.tlView = tlView;
    this.tvFetalRecord = tvFetalRecord;
    this.vpView = vpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFetalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFetalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fetal, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and calls addView on parent, so a caller asking to
      // attach also passes a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFetalBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and its descendants. A null result for any id breaks straight
    // to the error path after the block.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.tl_view;
      CustomTabLayout tlView = rootView.findViewById(id);
      if (tlView == null) {
        break missingId;
      }

      id = R.id.tv_fetal_record;
      TextView tvFetalRecord = rootView.findViewById(id);
      if (tvFetalRecord == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      // Constructed only once all four lookups are non-null, which is what makes the @NonNull
      // fields hold.
      return new ActivityFetalBinding((LinearLayout) rootView, ivFinish, tlView, tvFetalRecord,
          vpView);
    }
    // Turns the failing id into its resource name for the message. For example, a missing vp_view
    // gives a name ending in id/vp_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
