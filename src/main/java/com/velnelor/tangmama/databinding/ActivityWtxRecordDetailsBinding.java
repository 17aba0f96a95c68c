/*
 * Gives typed access to the fifteen required views of the activity_wtx_record_details layout,
 * among them a SeekBar, an ImageView, several ConstraintLayout containers and a set of TextViews.
 * Both inflate overloads produce the tree and pass its root to bind. bind finds every view by ID
 * under that root and constructs the binding only once all are present. A missing view stops bind
 * with an exception naming the first absent ID, so callers never receive a binding with a null
 * field.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityWtxRecordDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar audioProgressBar;

  /**
   * Found under R.id.cl_audio. This is a different ID from audioContainer, which comes from
   * R.id.ll_audio, although both are ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout audioLayout;

  /**
   * Found under R.id.cl_report but typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout reportFrameLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ConstraintLayout audioContainer;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView reportContentText;

  @NonNull
  public final TextView reportDateText;

  @NonNull
  public final ConstraintLayout reportLayout;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView recordDateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txDurationText;

  @NonNull
  public final TextView viewReportText;

  /**
   * Private, so bind is the only source of instances. Argument order here must match the call at
   * the end of bind, since several parameters share a type and a swap would still compile.
   */
  private ActivityWtxRecordDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar audioProgressBar, @NonNull ConstraintLayout audioLayout,
      @NonNull FrameLayout reportFrameLayout, @NonNull ImageView playImage,
      @NonNull ConstraintLayout audioContainer, @NonNull LinearLayout emptyLayout,
      @NonNull TextView reportContentText, @NonNull TextView reportDateText,
      @NonNull ConstraintLayout reportLayout, @NonNull TitleView titleView,
      @NonNull TextView downloadText, @NonNull TextView recordDateText, @NonNull TextView titleText,
      @NonNull TextView txDurationText, @NonNull TextView viewReportText) {
    this.rootView = rootView;
    this.audioProgressBar = audioProgressBar;
    this.audioLayout = audioLayout;
    this.reportFrameLayout = reportFrameLayout;
    this.playImage = playImage;
    this.audioContainer = audioContainer;
    this.emptyLayout = emptyLayout;
    this.reportContentText = reportContentText;
    this.reportDateText = reportDateText;
    this.reportLayout = reportLayout;
    this.titleView = titleView;
    this.downloadText = downloadText;
    this.recordDateText = recordDateText;
    this.titleText = titleText;
    this.txDurationText = txDurationText;
    this.viewReportText = viewReportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWtxRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation, but attachment is left to addView. addView
   * runs only when attachToParent is true and then needs a non-null parent.
   */
  @NonNull
  public static ActivityWtxRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wtx_record_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById is generic, so each local variable's declared type fixes the view class. If the
   * layout puts a different class under an ID, the assignment raises ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public static ActivityWtxRecordDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is overwritten before each lookup so that the break leaves it holding the ID that was not
    // found.
    missingId: {
      // Lookups go in ID-name order, which decides which ID is reported when several are missing.
      id = R.id.audio_progress;
      SeekBar audioProgressBar = rootView.findViewById(id);
      if (audioProgressBar == null) {
        break missingId;
      }

      id = R.id.cl_audio;
      ConstraintLayout audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.cl_report;
      FrameLayout reportFrameLayout = rootView.findViewById(id);
      if (reportFrameLayout == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playImage = rootView.findViewById(id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      ConstraintLayout audioContainer = rootView.findViewById(id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.report_content;
      TextView reportContentText = rootView.findViewById(id);
      if (reportContentText == null) {
        break missingId;
      }

      id = R.id.report_date;
      TextView reportDateText = rootView.findViewById(id);
      if (reportDateText == null) {
        break missingId;
      }

      id = R.id.report_layout;
      ConstraintLayout reportLayout = rootView.findViewById(id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView downloadText = rootView.findViewById(id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.tv_record_date;
      TextView recordDateText = rootView.findViewById(id);
      if (recordDateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_tx_duration;
      TextView txDurationText = rootView.findViewById(id);
      if (txDurationText == null) {
        break missingId;
      }

      id = R.id.tv_view_the_report;
      TextView viewReportText = rootView.findViewById(id);
      if (viewReportText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityWtxRecordDetailsBinding((ConstraintLayout) rootView, audioProgressBar,
          audioLayout, reportFrameLayout, playImage, audioContainer, emptyLayout, reportContentText,
          reportDateText, reportLayout, titleView, downloadText, recordDateText, titleText,
          txDurationText, viewReportText);
    }
    // For example, if only tv_download is absent, the block breaks with id equal to
    // R.id.tv_download, and the message ends with its resource name in the form
    // package:id/tv_download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
