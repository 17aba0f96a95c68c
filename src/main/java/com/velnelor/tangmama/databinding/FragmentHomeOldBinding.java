package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velnelor.tangmama.widget.ChartBloodLineView1;
import com.velnelor.tangmama.widget.ChartCurveLineView;
import com.velnelor.tangmama.widget.ChartStraightLineView;
import com.velnelor.tangmama.widget.ChartSugarLineView;
import com.velnelor.tangmama.widget.ChartWeightLineView;
import com.velnelor.tangmama.widget.CircularProgressView;
import com.velnelor.tangmama.widget.FetalHeartLineSmallView;

/**
 * Holds the views of R.layout.fragment_home_old, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentHomeOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChartStraightLineView barChart;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final TextView courseClassText;

  @NonNull
  public final TextView courseDescText;

  @NonNull
  public final TextView courseInfoText;

  @NonNull
  public final LinearLayout coursePlayingLayout;

  @NonNull
  public final TextView courseProgressText;

  @NonNull
  public final CircularProgressView courseProgressView;

  @NonNull
  public final LinearLayout courseStartLayout;

  @NonNull
  public final TextView courseTitleText;

  @NonNull
  public final TextView distanceDaysText;

  @NonNull
  public final View guideAnchorView;

  @NonNull
  public final View guideHeightView;

  @NonNull
  public final View guideTargetView;

  @NonNull
  public final TextView heartDurationText;

  @NonNull
  public final FetalHeartLineSmallView heartRateChart;

  @NonNull
  public final LinearLayout heartRecordLayout;

  @NonNull
  public final SeekBar heartSeekBar;

  @NonNull
  public final TextView heartTimeText;

  @NonNull
  public final ImageView ivCourseLock;

  @NonNull
  public final ImageView ivCoursePlay;

  @NonNull
  public final ImageView ivHomeHeartPlay;

  @NonNull
  public final ImageView ivHomeKefu;

  @NonNull
  public final ImageView ivHomeRecordAdd;

  @NonNull
  public final ImageView ivHomeStatusChange;

  @NonNull
  public final ChartCurveLineView lineChart;

  @NonNull
  public final LinearLayout llHomeAi;

  @NonNull
  public final LinearLayout llHomeDiet;

  @NonNull
  public final LinearLayout llHomeFhr;

  @NonNull
  public final LinearLayout llHomeItemAdd;

  @NonNull
  public final LinearLayout llHomeSearch;

  @NonNull
  public final LinearLayout llHomeSearchAll;

  @NonNull
  public final LinearLayout llHomeWeightManage;

  @NonNull
  public final TextView nextDateText;

  @NonNull
  public final TextView pregnantRateText;

  @NonNull
  public final TextView pregnantStatusText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHomeCoursePlay;

  @NonNull
  public final RelativeLayout rlHomeCourseStudy;

  @NonNull
  public final RelativeLayout rlHomeNotice;

  @NonNull
  public final RelativeLayout rlHomeStatus;

  @NonNull
  public final RecyclerView rvHomeRecord;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView stageText;

  @NonNull
  public final TextView tvHomeCourseAll;

  @NonNull
  public final TextView tvHomeCourseNext;

  @NonNull
  public final TextView tvHomeItemAll;

  @NonNull
  public final TextView tvHomeLineTips;

  @NonNull
  public final ChartBloodLineView1 typeEightChart;

  @NonNull
  public final ChartSugarLineView typeOneChart;

  @NonNull
  public final TextView unreadCountText;

  @NonNull
  public final View unreadDot;

  @NonNull
  public final ChartWeightLineView weightChart;

  private FragmentHomeOldBinding(@NonNull LinearLayout rootView,
      @NonNull ChartStraightLineView barChart, @NonNull FrameLayout chartContainer,
      @NonNull TextView courseClassText, @NonNull TextView courseDescText,
      @NonNull TextView courseInfoText, @NonNull LinearLayout coursePlayingLayout,
      @NonNull TextView courseProgressText, @NonNull CircularProgressView courseProgressView,
      @NonNull LinearLayout courseStartLayout, @NonNull TextView courseTitleText,
      @NonNull TextView distanceDaysText, @NonNull View guideAnchorView,
      @NonNull View guideHeightView, @NonNull View guideTargetView,
      @NonNull TextView heartDurationText, @NonNull FetalHeartLineSmallView heartRateChart,
      @NonNull LinearLayout heartRecordLayout, @NonNull SeekBar heartSeekBar,
      @NonNull TextView heartTimeText, @NonNull ImageView ivCourseLock,
      @NonNull ImageView ivCoursePlay, @NonNull ImageView ivHomeHeartPlay,
      @NonNull ImageView ivHomeKefu, @NonNull ImageView ivHomeRecordAdd,
      @NonNull ImageView ivHomeStatusChange, @NonNull ChartCurveLineView lineChart,
      @NonNull LinearLayout llHomeAi, @NonNull LinearLayout llHomeDiet,
      @NonNull LinearLayout llHomeFhr, @NonNull LinearLayout llHomeItemAdd,
      @NonNull LinearLayout llHomeSearch, @NonNull LinearLayout llHomeSearchAll,
      @NonNull LinearLayout llHomeWeightManage, @NonNull TextView nextDateText,
      @NonNull TextView pregnantRateText, @NonNull TextView pregnantStatusText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHomeCoursePlay,
      @NonNull RelativeLayout rlHomeCourseStudy, @NonNull RelativeLayout rlHomeNotice,
      @NonNull RelativeLayout rlHomeStatus, @NonNull RecyclerView rvHomeRecord,
      @NonNull NestedScrollView scrollView, @NonNull TextView stageText,
      @NonNull TextView tvHomeCourseAll, @NonNull TextView tvHomeCourseNext,
      @NonNull TextView tvHomeItemAll, @NonNull TextView tvHomeLineTips,
      @NonNull ChartBloodLineView1 typeEightChart, @NonNull ChartSugarLineView typeOneChart,
      @NonNull TextView unreadCountText, @NonNull View unreadDot,
      @NonNull ChartWeightLineView weightChart) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.courseClassText = courseClassText;
    this.courseDescText = courseDescText;
    this.courseInfoText = courseInfoText;
    this.coursePlayingLayout = coursePlayingLayout;
    this.courseProgressText = courseProgressText;
    this.courseProgressView = courseProgressView;
    this.courseStartLayout = courseStartLayout;
    this.courseTitleText = courseTitleText;
    this.distanceDaysText = distanceDaysText;
    this.guideAnchorView = guideAnchorView;
    this.guideHeightView = guideHeightView;
    this.guideTargetView = guideTargetView;
    this.heartDurationText = heartDurationText;
    this.heartRateChart = heartRateChart;
    this.heartRecordLayout = heartRecordLayout;
    this.heartSeekBar = heartSeekBar;
    this.heartTimeText = heartTimeText;
    this.ivCourseLock = ivCourseLock;
    this.ivCoursePlay = ivCoursePlay;
    this.ivHomeHeartPlay = ivHomeHeartPlay;
    this.ivHomeKefu = ivHomeKefu;
    this.ivHomeRecordAdd = ivHomeRecordAdd;
    this.ivHomeStatusChange = ivHomeStatusChange;
    this.lineChart = lineChart;
    this.llHomeAi = llHomeAi;
    this.llHomeDiet = llHomeDiet;
    this.llHomeFhr = llHomeFhr;
    this.llHomeItemAdd = llHomeItemAdd;
    this.llHomeSearch = llHomeSearch;
    this.llHomeSearchAll = llHomeSearchAll;
    this.llHomeWeightManage = llHomeWeightManage;
    this.nextDateText = nextDateText;
    this.pregnantRateText = pregnantRateText;
    this.pregnantStatusText = pregnantStatusText;
    this.refreshLayout = refreshLayout;
    this.rlHomeCoursePlay = rlHomeCoursePlay;
    this.rlHomeCourseStudy = rlHomeCourseStudy;
    this.rlHomeNotice = rlHomeNotice;
    this.rlHomeStatus = rlHomeStatus;
    this.rvHomeRecord = rvHomeRecord;
    this.scrollView = scrollView;
    this.stageText = stageText;
    this.tvHomeCourseAll = tvHomeCourseAll;
    this.tvHomeCourseNext = tvHomeCourseNext;
    this.tvHomeItemAll = tvHomeItemAll;
    this.tvHomeLineTips = tvHomeLineTips;
    this.typeEightChart = typeEightChart;
    this.typeOneChart = typeOneChart;
    this.unreadCountText = unreadCountText;
    this.unreadDot = unreadDot;
    this.weightChart = weightChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeOldBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bar_chart;
      ChartStraightLineView barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.course_class_text;
      TextView courseClassText = rootView.findViewById(id);
      if (courseClassText == null) {
        break missingId;
      }

      id = R.id.course_desc_text;
      TextView courseDescText = rootView.findViewById(id);
      if (courseDescText == null) {
        break missingId;
      }

      id = R.id.course_info_text;
      TextView courseInfoText = rootView.findViewById(id);
      if (courseInfoText == null) {
        break missingId;
      }

      id = R.id.course_playing_layout;
      LinearLayout coursePlayingLayout = rootView.findViewById(id);
      if (coursePlayingLayout == null) {
        break missingId;
      }

      id = R.id.course_progress_text;
      TextView courseProgressText = rootView.findViewById(id);
      if (courseProgressText == null) {
        break missingId;
      }

      id = R.id.course_progress_view;
      CircularProgressView courseProgressView = rootView.findViewById(id);
      if (courseProgressView == null) {
        break missingId;
      }

      id = R.id.course_start_layout;
      LinearLayout courseStartLayout = rootView.findViewById(id);
      if (courseStartLayout == null) {
        break missingId;
      }

      id = R.id.course_title_text;
      TextView courseTitleText = rootView.findViewById(id);
      if (courseTitleText == null) {
        break missingId;
      }

      id = R.id.distance_days_text;
      TextView distanceDaysText = rootView.findViewById(id);
      if (distanceDaysText == null) {
        break missingId;
      }

      id = R.id.guide_anchor_view;
      View guideAnchorView = rootView.findViewById(id);
      if (guideAnchorView == null) {
        break missingId;
      }

      id = R.id.guide_height_view;
      View guideHeightView = rootView.findViewById(id);
      if (guideHeightView == null) {
        break missingId;
      }

      id = R.id.guide_target_view;
      View guideTargetView = rootView.findViewById(id);
      if (guideTargetView == null) {
        break missingId;
      }

      id = R.id.heart_duration_text;
      TextView heartDurationText = rootView.findViewById(id);
      if (heartDurationText == null) {
        break missingId;
      }

      id = R.id.heart_rate_chart;
      FetalHeartLineSmallView heartRateChart = rootView.findViewById(id);
      if (heartRateChart == null) {
        break missingId;
      }

      id = R.id.heart_record_layout;
      LinearLayout heartRecordLayout = rootView.findViewById(id);
      if (heartRecordLayout == null) {
        break missingId;
      }

      id = R.id.heart_seek_bar;
      SeekBar heartSeekBar = rootView.findViewById(id);
      if (heartSeekBar == null) {
        break missingId;
      }

      id = R.id.heart_time_text;
      TextView heartTimeText = rootView.findViewById(id);
      if (heartTimeText == null) {
        break missingId;
      }

      id = R.id.iv_course_lock;
      ImageView ivCourseLock = rootView.findViewById(id);
      if (ivCourseLock == null) {
        break missingId;
      }

      id = R.id.iv_course_play;
      ImageView ivCoursePlay = rootView.findViewById(id);
      if (ivCoursePlay == null) {
        break missingId;
      }

      id = R.id.iv_home_heart_play;
      ImageView ivHomeHeartPlay = rootView.findViewById(id);
      if (ivHomeHeartPlay == null) {
        break missingId;
      }

      id = R.id.iv_home_kefu;
      ImageView ivHomeKefu = rootView.findViewById(id);
      if (ivHomeKefu == null) {
        break missingId;
      }

      id = R.id.iv_home_record_add;
      ImageView ivHomeRecordAdd = rootView.findViewById(id);
      if (ivHomeRecordAdd == null) {
        break missingId;
      }

      id = R.id.iv_home_status_change;
      ImageView ivHomeStatusChange = rootView.findViewById(id);
      if (ivHomeStatusChange == null) {
        break missingId;
      }

      id = R.id.line_chart;
      ChartCurveLineView lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_home_ai;
      LinearLayout llHomeAi = rootView.findViewById(id);
      if (llHomeAi == null) {
        break missingId;
      }

      id = R.id.ll_home_diet;
      LinearLayout llHomeDiet = rootView.findViewById(id);
      if (llHomeDiet == null) {
        break missingId;
      }

      id = R.id.ll_home_fhr;
      LinearLayout llHomeFhr = rootView.findViewById(id);
      if (llHomeFhr == null) {
        break missingId;
      }

      id = R.id.ll_home_item_add;
      LinearLayout llHomeItemAdd = rootView.findViewById(id);
      if (llHomeItemAdd == null) {
        break missingId;
      }

      id = R.id.ll_home_search;
      LinearLayout llHomeSearch = rootView.findViewById(id);
      if (llHomeSearch == null) {
        break missingId;
      }

      id = R.id.ll_home_search_all;
      LinearLayout llHomeSearchAll = rootView.findViewById(id);
      if (llHomeSearchAll == null) {
        break missingId;
      }

      id = R.id.ll_home_weight_manage;
      LinearLayout llHomeWeightManage = rootView.findViewById(id);
      if (llHomeWeightManage == null) {
        break missingId;
      }

      id = R.id.next_date_text;
      TextView nextDateText = rootView.findViewById(id);
      if (nextDateText == null) {
        break missingId;
      }

      id = R.id.pregnant_rate_text;
      TextView pregnantRateText = rootView.findViewById(id);
      if (pregnantRateText == null) {
        break missingId;
      }

      id = R.id.pregnant_status_text;
      TextView pregnantStatusText = rootView.findViewById(id);
      if (pregnantStatusText == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_home_course_play;
      RelativeLayout rlHomeCoursePlay = rootView.findViewById(id);
      if (rlHomeCoursePlay == null) {
        break missingId;
      }

      id = R.id.rl_home_course_study;
      RelativeLayout rlHomeCourseStudy = rootView.findViewById(id);
      if (rlHomeCourseStudy == null) {
        break missingId;
      }

      id = R.id.rl_home_notice;
      RelativeLayout rlHomeNotice = rootView.findViewById(id);
      if (rlHomeNotice == null) {
        break missingId;
      }

      id = R.id.rl_home_status;
      RelativeLayout rlHomeStatus = rootView.findViewById(id);
      if (rlHomeStatus == null) {
        break missingId;
      }

      id = R.id.rv_home_record;
      RecyclerView rvHomeRecord = rootView.findViewById(id);
      if (rvHomeRecord == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stage_text;
      TextView stageText = rootView.findViewById(id);
      if (stageText == null) {
        break missingId;
      }

      id = R.id.tv_home_course_all;
      TextView tvHomeCourseAll = rootView.findViewById(id);
      if (tvHomeCourseAll == null) {
        break missingId;
      }

      id = R.id.tv_home_course_next;
      TextView tvHomeCourseNext = rootView.findViewById(id);
      if (tvHomeCourseNext == null) {
        break missingId;
      }

      id = R.id.tv_home_item_all;
      TextView tvHomeItemAll = rootView.findViewById(id);
      if (tvHomeItemAll == null) {
        break missingId;
      }

      id = R.id.tv_home_line_tips;
      TextView tvHomeLineTips = rootView.findViewById(id);
      if (tvHomeLineTips == null) {
        break missingId;
      }

      id = R.id.type_eight_chart;
      ChartBloodLineView1 typeEightChart = rootView.findViewById(id);
      if (typeEightChart == null) {
        break missingId;
      }

      id = R.id.type_one_chart;
      ChartSugarLineView typeOneChart = rootView.findViewById(id);
      if (typeOneChart == null) {
        break missingId;
      }

      id = R.id.unread_count_text;
      TextView unreadCountText = rootView.findViewById(id);
      if (unreadCountText == null) {
        break missingId;
      }

      id = R.id.unread_dot;
      View unreadDot = rootView.findViewById(id);
      if (unreadDot == null) {
        break missingId;
      }

      id = R.id.weight_chart;
      ChartWeightLineView weightChart = rootView.findViewById(id);
      if (weightChart == null) {
        break missingId;
      }

      return new FragmentHomeOldBinding((LinearLayout) rootView, barChart, chartContainer,
          courseClassText, courseDescText, courseInfoText, coursePlayingLayout, courseProgressText,
          courseProgressView, courseStartLayout, courseTitleText, distanceDaysText, guideAnchorView,
          guideHeightView, guideTargetView, heartDurationText, heartRateChart, heartRecordLayout,
          heartSeekBar, heartTimeText, ivCourseLock, ivCoursePlay, ivHomeHeartPlay, ivHomeKefu,
          ivHomeRecordAdd, ivHomeStatusChange, lineChart, llHomeAi, llHomeDiet, llHomeFhr,
          llHomeItemAdd, llHomeSearch, llHomeSearchAll, llHomeWeightManage, nextDateText,
          pregnantRateText, pregnantStatusText, refreshLayout, rlHomeCoursePlay, rlHomeCourseStudy,
          rlHomeNotice, rlHomeStatus, rvHomeRecord, scrollView, stageText, tvHomeCourseAll,
          tvHomeCourseNext, tvHomeItemAll, tvHomeLineTips, typeEightChart, typeOneChart,
          unreadCountText, unreadDot, weightChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
