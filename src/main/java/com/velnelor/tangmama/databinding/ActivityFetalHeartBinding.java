/*
 * Gives typed access to the eighteen child views of R.layout.activity_fetal_heart, whose root is a
 * LinearLayout. Inflation goes through the three-argument inflate, which inflates without
 * attaching and then calls bind. bind resolves every child by id in the same order the fields are
 * declared, so the first absent view in that order is the one reported. Exposing another view
 * takes a field, a lookup in bind and a constructor parameter, kept in matching positions.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.FetalHeartLineView;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityFetalHeartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FetalHeartLineView fhlView;

  @NonNull
  public final ImageView ivHeartPlay;

  @NonNull
  public final ImageView ivHeartStrength;

  @NonNull
  public final LinearLayout llHeartConnect;

  @NonNull
  public final LinearLayout llHeartConnected;

  @NonNull
  public final ProgressBar pbHeartConnect;

  @NonNull
  public final RelativeLayout rlHeartPlay;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvHeartConnect;

  @NonNull
  public final TextView tvHeartConnectAgain;

  @NonNull
  public final TextView tvHeartConnectState;

  @NonNull
  public final TextView tvHeartConnectTips;

  @NonNull
  public final TextView tvHeartHistory;

  @NonNull
  public final TextView tvHeartNum;

  @NonNull
  public final TextView tvHeartReset;

  @NonNull
  public final TextView tvHeartSave;

  @NonNull
  public final TextView tvHeartTime;

  /**
   * Arguments are positional and most share the type TextView. Swapping two of them in the call
   * from bind would still compile but would bind the wrong views to the fields.
   */
  private ActivityFetalHeartBinding(@NonNull LinearLayout rootView,
      @NonNull FetalHeartLineView fhlView, @NonNull ImageView ivHeartPlay,
      @NonNull ImageView ivHeartStrength, @NonNull LinearLayout llHeartConnect,
      @NonNull LinearLayout llHeartConnected, @NonNull ProgressBar pbHeartConnect,
      @NonNull RelativeLayout rlHeartPlay, @NonNull TitleView titleView,
      @NonNull TextView tvDeviceInfo, @NonNull TextView tvHeartConnect,
      @NonNull TextView tvHeartConnectAgain, @NonNull TextView tvHeartConnectState,
      @NonNull TextView tvHeartConnectTips, @NonNull TextView tvHeartHistory,
      @NonNull TextView tvHeartNum, @NonNull TextView tvHeartReset, @NonNull TextView tvHeartSave,
      @NonNull TextView tvHeartTime) {
    this.rootView = rootView;
    this.fhlView = fhlView;
    this.ivHeartPlay = ivHeartPlay;
    this.ivHeartStrength = ivHeartStrength;
    this.llHeartConnect = llHeartConnect;
    this.llHeartConnected = llHeartConnected;
    this.pbHeartConnect = pbHeartConnect;
    this.rlHeartPlay = rlHeartPlay;
    this.titleView = titleView;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvHeartConnect = tvHeartConnect;
    this.tvHeartConnectAgain = tvHeartConnectAgain;
    this.tvHeartConnectState = tvHeartConnectState;
    this.tvHeartConnectTips = tvHeartConnectTips;
    this.tvHeartHistory = tvHeartHistory;
    this.tvHeartNum = tvHeartNum;
    this.tvHeartReset = tvHeartReset;
    this.tvHeartSave = tvHeartSave;
    this.tvHeartTime = tvHeartTime;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower LinearLayout return type, so callers need no
   * cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFetalHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached. With no parent to generate LayoutParams, the root's layout
    // attributes that depend on a parent are not applied until it is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFetalHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the parent generate the root's layout params without
    // adding it. It also keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_fetal_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFetalHeartBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search. Any null result breaks out with id still holding that
    // view's id, which the code after the block converts into a name.
    missingId: {
      id = R.id.fhl_view;
      FetalHeartLineView fhlView = rootView.findViewById(id);
      if (fhlView == null) {
        break missingId;
      }

      id = R.id.iv_heart_play;
      ImageView ivHeartPlay = rootView.findViewById(id);
      if (ivHeartPlay == null) {
        break missingId;
      }

      id = R.id.iv_heart_strength;
      ImageView ivHeartStrength = rootView.findViewById(id);
      if (ivHeartStrength == null) {
        break missingId;
      }

      id = R.id.ll_heart_connect;
      LinearLayout llHeartConnect = rootView.findViewById(id);
      if (llHeartConnect == null) {
        break missingId;
      }

      id = R.id.ll_heart_connected;
      LinearLayout llHeartConnected = rootView.findViewById(id);
      if (llHeartConnected == null) {
        break missingId;
      }

      id = R.id.pb_heart_connect;
      ProgressBar pbHeartConnect = rootView.findViewById(id);
      if (pbHeartConnect == null) {
        break missingId;
      }

      id = R.id.rl_heart_play;
      RelativeLayout rlHeartPlay = rootView.findViewById(id);
      if (rlHeartPlay == null) {
        break missingId;
      }

      // title_view is also looked up in other bindings in this package. Each binding searches only
      // its own tree, so the shared name causes no conflict.
      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_device_info;
      TextView tvDeviceInfo = rootView.findViewById(id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect;
      TextView tvHeartConnect = rootView.findViewById(id);
      if (tvHeartConnect == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect_again;
      TextView tvHeartConnectAgain = rootView.findViewById(id);
      if (tvHeartConnectAgain == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect_state;
      TextView tvHeartConnectState = rootView.findViewById(id);
      if (tvHeartConnectState == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect_tips;
      TextView tvHeartConnectTips = rootView.findViewById(id);
      if (tvHeartConnectTips == null) {
        break missingId;
      }

      id = R.id.tv_heart_history;
      TextView tvHeartHistory = rootView.findViewById(id);
      if (tvHeartHistory == null) {
        break missingId;
      }

      id = R.id.tv_heart_num;
      TextView tvHeartNum = rootView.findViewById(id);
      if (tvHeartNum == null) {
        break missingId;
      }

      id = R.id.tv_heart_reset;
      TextView tvHeartReset = rootView.findViewById(id);
      if (tvHeartReset == null) {
        break missingId;
      }

      id = R.id.tv_heart_save;
      TextView tvHeartSave = rootView.findViewById(id);
      if (tvHeartSave == null) {
        break missingId;
      }

      id = R.id.tv_heart_time;
      TextView tvHeartTime = rootView.findViewById(id);
      if (tvHeartTime == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the layout root to be
      // a LinearLayout, otherwise ClassCastException is thrown here instead of the missing-view
      // error.
      return new ActivityFetalHeartBinding((LinearLayout) rootView, fhlView, ivHeartPlay,
          ivHeartStrength, llHeartConnect, llHeartConnected, pbHeartConnect, rlHeartPlay, titleView,
          tvDeviceInfo, tvHeartConnect, tvHeartConnectAgain, tvHeartConnectState, tvHeartConnectTips,
          tvHeartHistory, tvHeartNum, tvHeartReset, tvHeartSave, tvHeartTime);
    }
    // For example, if tv_heart_num alone is absent, the lookups through tv_heart_history succeed.
    // id is then R.id.tv_heart_num when the block is left, and the message ends with a name of the
    // form package:id/tv_heart_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
