/*
 * Collects the views of the fetal heart screen: a FetalHeartLineView, play and strength icons,
 * connection layouts and texts, a progress bar, a buy layout, and reset, save and time texts, all
 * under a NestedScrollView root. inflate creates the tree from the layout resource and calls bind.
 * bind resolves eighteen IDs in a fixed sequence and aborts at the first one that is missing. Only
 * then is the private constructor called, so screen code can use every field without null checks.
 * The instance holds plain references, so keeping it retains the whole view tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.FetalHeartLineView;

public final class FragmentFetalHeartBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A FetalHeartLineView from the app's widget package. bind casts the view found under fhl_view
   * to this type.
   */
  @NonNull
  public final FetalHeartLineView heartLineView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView strengthIcon;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final LinearLayout connectedLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar connectProgressBar;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final TextView deviceInfoText;

  /**
   * Found under the tv_heart_buy ID but typed as a LinearLayout. The cast in bind requires the
   * view with that ID to be a LinearLayout, whatever its ID prefix suggests.
   */
  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final TextView connectAgainText;

  @NonNull
  public final TextView connectStateText;

  @NonNull
  public final TextView connectTipsText;

  @NonNull
  public final TextView heartNumText;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has returned a
   * non-null view.
   */
  private FragmentFetalHeartBinding(@NonNull NestedScrollView rootView,
      @NonNull FetalHeartLineView heartLineView, @NonNull ImageView playIcon,
      @NonNull ImageView strengthIcon, @NonNull LinearLayout connectLayout,
      @NonNull LinearLayout connectedLayout, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar connectProgressBar, @NonNull RelativeLayout playLayout,
      @NonNull TextView deviceInfoText, @NonNull LinearLayout buyLayout,
      @NonNull TextView connectText, @NonNull TextView connectAgainText,
      @NonNull TextView connectStateText, @NonNull TextView connectTipsText,
      @NonNull TextView heartNumText, @NonNull TextView resetText, @NonNull TextView saveText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.heartLineView = heartLineView;
    this.playIcon = playIcon;
    this.strengthIcon = strengthIcon;
    this.connectLayout = connectLayout;
    this.connectedLayout = connectedLayout;
    this.contentLayout = contentLayout;
    this.connectProgressBar = connectProgressBar;
    this.playLayout = playLayout;
    this.deviceInfoText = deviceInfoText;
    this.buyLayout = buyLayout;
    this.connectText = connectText;
    this.connectAgainText = connectAgainText;
    this.connectStateText = connectStateText;
    this.connectTipsText = connectTipsText;
    this.heartNumText = heartNumText;
    this.resetText = resetText;
    this.saveText = saveText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root has no container layout
   * parameters.
   */
  @NonNull
  public static FragmentFetalHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFetalHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, supplies layout parameters only. Attaching is a separate addView
    // call, so attachToParent true with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.fragment_fetal_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFetalHeartBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findViewById, which searches the root and all its
    // descendants. On a null result, the break leaves id set to the failing ID and skips every
    // later lookup.
    missingId: {
      // The lookup order decides which ID is reported when several are missing. For example, if
      // both tv_heart_num and tv_heart_save are absent, only tv_heart_num is named because it is
      // searched first.
      id = R.id.fhl_view;
      FetalHeartLineView heartLineView = (FetalHeartLineView) rootView.findViewById(id);
      if (heartLineView == null) {
        break missingId;
      }

      id = R.id.iv_heart_play;
      ImageView playIcon = (ImageView) rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_heart_strength;
      ImageView strengthIcon = (ImageView) rootView.findViewById(id);
      if (strengthIcon == null) {
        break missingId;
      }

      id = R.id.ll_heart_connect;
      LinearLayout connectLayout = (LinearLayout) rootView.findViewById(id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.ll_heart_connected;
      LinearLayout connectedLayout = (LinearLayout) rootView.findViewById(id);
      if (connectedLayout == null) {
        break missingId;
      }

      id = R.id.ll_heart_content;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pb_heart_connect;
      // Each cast is unchecked until run time. A view of a different class under one of these IDs
      // throws ClassCastException here rather than the missing-view exception.
      ProgressBar connectProgressBar = (ProgressBar) rootView.findViewById(id);
      if (connectProgressBar == null) {
        break missingId;
      }

      id = R.id.rl_heart_play;
      RelativeLayout playLayout = (RelativeLayout) rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_info;
      TextView deviceInfoText = (TextView) rootView.findViewById(id);
      if (deviceInfoText == null) {
        break missingId;
      }

      id = R.id.tv_heart_buy;
      LinearLayout buyLayout = (LinearLayout) rootView.findViewById(id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect;
      TextView connectText = (TextView) rootView.findViewById(id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect_again;
      TextView connectAgainText = (TextView) rootView.findViewById(id);
      if (connectAgainText == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect_state;
      TextView connectStateText = (TextView) rootView.findViewById(id);
      if (connectStateText == null) {
        break missingId;
      }

      id = R.id.tv_heart_connect_tips;
      TextView connectTipsText = (TextView) rootView.findViewById(id);
      if (connectTipsText == null) {
        break missingId;
      }

      id = R.id.tv_heart_num;
      TextView heartNumText = (TextView) rootView.findViewById(id);
      if (heartNumText == null) {
        break missingId;
      }

      id = R.id.tv_heart_reset;
      TextView resetText = (TextView) rootView.findViewById(id);
      if (resetText == null) {
        break missingId;
      }

      id = R.id.tv_heart_save;
      TextView saveText = (TextView) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_heart_time;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all eighteen views are found. getRoot
      // later returns that same object.
      return new FragmentFetalHeartBinding((NestedScrollView) rootView, heartLineView, playIcon,
          strengthIcon, connectLayout, connectedLayout, contentLayout, connectProgressBar,
          playLayout, deviceInfoText, buyLayout, connectText, connectAgainText, connectStateText,
          connectTipsText, heartNumText, resetText, saveText, timeText);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message. The
    // failure is reported as a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
