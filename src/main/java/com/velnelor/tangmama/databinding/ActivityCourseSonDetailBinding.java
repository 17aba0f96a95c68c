/*
 * Holds typed references to the views of the activity_course_son_detail layout, which mix a
 * WebView, a SeekBar, a ScrollView, a RecyclerView and text and image views under a LinearLayout
 * root. The inflate overloads create the tree and delegate to bind. bind finds the twelve required
 * children by id in order, casts each to its declared type and builds the binding. A missing child
 * ends bind with a NullPointerException that names the first absent id, and no binding is
 * returned.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityCourseSonDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, and handed out unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivVoicePlay;

  @NonNull
  public final RelativeLayout rlCourseVoice;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Only a reference to the seek bar under sb_voice_play; the binding sets no listener, range or
   * progress on it.
   */
  @NonNull
  public final SeekBar sbVoicePlay;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvCourseLast;

  @NonNull
  public final TextView tvCourseNext;

  @NonNull
  public final TextView tvVoicePlayTime;

  @NonNull
  public final TextView tvVoiceTitle;

  @NonNull
  public final TextView tvVoiceTotalTime;

  /**
   * Found under wb_view like the other views; the binding applies no settings and loads no content
   * into it.
   */
  @NonNull
  public final WebView wbView;

  /**
   * Called only from bind with views already checked to be non-null, so no field of a returned
   * binding is ever null.
   */
  private ActivityCourseSonDetailBinding(@NonNull LinearLayout root, @NonNull ImageView ivVoicePlay,
      @NonNull RelativeLayout rlCourseVoice, @NonNull RecyclerView rvView,
      @NonNull SeekBar sbVoicePlay, @NonNull ScrollView svView, @NonNull TitleView titleView,
      @NonNull TextView tvCourseLast, @NonNull TextView tvCourseNext,
      @NonNull TextView tvVoicePlayTime, @NonNull TextView tvVoiceTitle,
      @NonNull TextView tvVoiceTotalTime, @NonNull WebView wbView) {
    this.root = root;
    this.ivVoicePlay = ivVoicePlay;
    this.rlCourseVoice = rlCourseVoice;
    this.rvView = rvView;
    this.sbVoicePlay = sbVoicePlay;
    this.svView = svView;
    this.titleView = titleView;
    this.tvCourseLast = tvCourseLast;
    this.tvCourseNext = tvCourseNext;
    this.tvVoicePlayTime = tvVoicePlayTime;
    this.tvVoiceTitle = tvVoiceTitle;
    this.tvVoiceTotalTime = tvVoiceTotalTime;
    this.wbView = wbView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCourseSonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseSonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params here; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_course_son_detail, parent, false);
    // addView is called on parent, so a true flag needs a non-null parent; the view is added
    // before bind, so a failed bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseSonDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so a break leaves it at the failing step's id; wb_view
    // is checked last, so it is reported only when the other eleven views are all present.
    missingId: {
      id = R.id.iv_voice_play;
      ImageView ivVoicePlay = (ImageView) rootView.findViewById(id);
      if (ivVoicePlay == null) {
        break missingId;
      }

      id = R.id.rl_course_voice;
      RelativeLayout rlCourseVoice = (RelativeLayout) rootView.findViewById(id);
      if (rlCourseVoice == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = (RecyclerView) rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.sb_voice_play;
      SeekBar sbVoicePlay = (SeekBar) rootView.findViewById(id);
      if (sbVoicePlay == null) {
        break missingId;
      }

      id = R.id.sv_view;
      ScrollView svView = (ScrollView) rootView.findViewById(id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_course_last;
      TextView tvCourseLast = (TextView) rootView.findViewById(id);
      if (tvCourseLast == null) {
        break missingId;
      }

      id = R.id.tv_course_next;
      TextView tvCourseNext = (TextView) rootView.findViewById(id);
      if (tvCourseNext == null) {
        break missingId;
      }

      id = R.id.tv_voice_play_time;
      TextView tvVoicePlayTime = (TextView) rootView.findViewById(id);
      if (tvVoicePlayTime == null) {
        break missingId;
      }

      id = R.id.tv_voice_title;
      TextView tvVoiceTitle = (TextView) rootView.findViewById(id);
      if (tvVoiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_total_time;
      TextView tvVoiceTotalTime = (TextView) rootView.findViewById(id);
      if (tvVoiceTotalTime == null) {
        break missingId;
      }

      id = R.id.wb_view;
      WebView wbView = (WebView) rootView.findViewById(id);
      if (wbView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; a root that is not a LinearLayout fails the
      // cast here with ClassCastException.
      return new ActivityCourseSonDetailBinding((LinearLayout) rootView, ivVoicePlay,
          rlCourseVoice, rvView, sbVoicePlay, svView, titleView, tvCourseLast, tvCourseNext,
          tvVoicePlayTime, tvVoiceTitle, tvVoiceTotalTime, wbView);
    }
    // Resolves the failing numeric id to its resource name, so the message shows a name such as
    // id/wb_view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
