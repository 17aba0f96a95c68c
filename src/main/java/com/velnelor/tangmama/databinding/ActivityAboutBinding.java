/*
 * View binding for the activity_about layout: inflate builds the view tree, and bind resolves each
 * required child by id into a final field, so callers reach views without their own lookups. bind
 * either returns a complete binding or throws naming the first missing id, so no field is ever
 * null. The root must be a LinearLayout because bind casts it.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAboutDebug;

  @NonNull
  public final RelativeLayout rlAboutPrivacy;

  @NonNull
  public final RelativeLayout rlAboutService;

  @NonNull
  public final RelativeLayout rlAboutUpdate;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAboutCode;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlAboutDebug,
      @NonNull RelativeLayout rlAboutPrivacy, @NonNull RelativeLayout rlAboutService,
      @NonNull RelativeLayout rlAboutUpdate, @NonNull TitleView titleView,
      @NonNull TextView tvAboutCode) {
    this.rootView = rootView;
    this.rlAboutDebug = rlAboutDebug;
    this.rlAboutPrivacy = rlAboutPrivacy;
    this.rlAboutService = rlAboutService;
    this.rlAboutUpdate = rlAboutUpdate;
    this.titleView = titleView;
    this.tvAboutCode = tvAboutCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for parent without attaching;
    // attaching is done next only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the first
      // one, here rl_about_debug before the rest.
      id = R.id.rl_about_debug;
      RelativeLayout rlAboutDebug = rootView.findViewById(id);
      if (rlAboutDebug == null) {
        break missingId;
      }

      id = R.id.rl_about_privacy;
      RelativeLayout rlAboutPrivacy = rootView.findViewById(id);
      if (rlAboutPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_about_service;
      RelativeLayout rlAboutService = rootView.findViewById(id);
      if (rlAboutService == null) {
        break missingId;
      }

      id = R.id.rl_about_update;
      RelativeLayout rlAboutUpdate = rootView.findViewById(id);
      if (rlAboutUpdate == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_about_code;
      TextView tvAboutCode = rootView.findViewById(id);
      if (tvAboutCode == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, rlAboutDebug, rlAboutPrivacy,
          rlAboutService, rlAboutUpdate, titleView, tvAboutCode);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
