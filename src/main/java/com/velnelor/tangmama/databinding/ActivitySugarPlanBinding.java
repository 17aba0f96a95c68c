/*
 * Binds the activity_sugar_plan layout. inflate builds the tree and bind finds 37 views by id,
 * stopping at the first one absent and throwing with its resource name. Of the found views, 36 are
 * then stored a second time under fields from basicsYdsNumLayout to zlfaText, so each of those
 * fields refers to the same object as one of the ll, rl or tv fields. Only titleView has a single
 * field. The root is held as a LinearLayout and returned by getRoot.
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
import com.velnelor.tangmama.widget.TitleView;

public final class ActivitySugarPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlanBasicsYdsNum;

  @NonNull
  public final LinearLayout llPlanBasicsYdsOneDose;

  @NonNull
  public final LinearLayout llPlanBasicsYdsOneTime;

  @NonNull
  public final LinearLayout llPlanBasicsYdsThreeDose;

  @NonNull
  public final LinearLayout llPlanBasicsYdsThreeTime;

  @NonNull
  public final LinearLayout llPlanBasicsYdsTwoDose;

  @NonNull
  public final LinearLayout llPlanBasicsYdsTwoTime;

  @NonNull
  public final LinearLayout llPlanCqyds;

  @NonNull
  public final LinearLayout llPlanJcydszl;

  @NonNull
  public final LinearLayout llPlanJczl;

  @NonNull
  public final LinearLayout llPlanMorningYdsDose;

  @NonNull
  public final LinearLayout llPlanNightYdsDose;

  @NonNull
  public final LinearLayout llPlanNoonYdsDose;

  @NonNull
  public final LinearLayout llPlanYdsDose;

  @NonNull
  public final LinearLayout llPlanYdsLx;

  @NonNull
  public final LinearLayout llPlanYdsNeedle01;

  @NonNull
  public final LinearLayout llPlanYdsNeedle02;

  @NonNull
  public final LinearLayout llPlanYdsPump;

  /**
   * Declared as LinearLayout, like the ll fields. The view with id rl_plan_xtjc must therefore be
   * a LinearLayout, or the assignment in bind throws ClassCastException; the same holds for
   * rlPlanZlfa.
   */
  @NonNull
  public final LinearLayout rlPlanXtjc;

  @NonNull
  public final LinearLayout rlPlanZlfa;

  /**
   * The only looked-up view that has no second field.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvPlanBasicsYdsNum;

  @NonNull
  public final TextView tvPlanBasicsYdsOneDose;

  @NonNull
  public final TextView tvPlanBasicsYdsOneTime;

  @NonNull
  public final TextView tvPlanBasicsYdsThreeDose;

  @NonNull
  public final TextView tvPlanBasicsYdsThreeTime;

  @NonNull
  public final TextView tvPlanBasicsYdsTwoDose;

  @NonNull
  public final TextView tvPlanBasicsYdsTwoTime;

  @NonNull
  public final TextView tvPlanCqyds;

  @NonNull
  public final TextView tvPlanJcydszl;

  @NonNull
  public final TextView tvPlanJczl;

  @NonNull
  public final TextView tvPlanMorningYdsDose;

  @NonNull
  public final TextView tvPlanNightYdsDose;

  @NonNull
  public final TextView tvPlanNoonYdsDose;

  @NonNull
  public final TextView tvPlanXtjc;

  @NonNull
  public final TextView tvPlanYdslx;

  @NonNull
  public final TextView tvPlanZlfa;

  /**
   * Same LinearLayout object as llPlanBasicsYdsNum. bind passes that one view to both constructor
   * parameters, so changing the view through either field changes it for the other.
   */
  @NonNull
  public final LinearLayout basicsYdsNumLayout;

  /**
   * Same TextView object as tvPlanBasicsYdsNum.
   */
  @NonNull
  public final TextView basicsYdsNumText;

  /**
   * Same view as llPlanBasicsYdsOneDose.
   */
  @NonNull
  public final LinearLayout basicsYdsOneDoseLayout;

  /**
   * Same view as tvPlanBasicsYdsOneDose.
   */
  @NonNull
  public final TextView basicsYdsOneDoseText;

  /**
   * Same view as llPlanBasicsYdsOneTime.
   */
  @NonNull
  public final LinearLayout basicsYdsOneTimeLayout;

  /**
   * Same view as tvPlanBasicsYdsOneTime.
   */
  @NonNull
  public final TextView basicsYdsOneTimeText;

  /**
   * Same view as llPlanBasicsYdsThreeDose.
   */
  @NonNull
  public final LinearLayout basicsYdsThreeDoseLayout;

  /**
   * Same view as tvPlanBasicsYdsThreeDose.
   */
  @NonNull
  public final TextView basicsYdsThreeDoseText;

  /**
   * Same view as llPlanBasicsYdsThreeTime.
   */
  @NonNull
  public final LinearLayout basicsYdsThreeTimeLayout;

  /**
   * Same view as tvPlanBasicsYdsThreeTime.
   */
  @NonNull
  public final TextView basicsYdsThreeTimeText;

  /**
   * Same view as llPlanBasicsYdsTwoDose.
   */
  @NonNull
  public final LinearLayout basicsYdsTwoDoseLayout;

  /**
   * Same view as tvPlanBasicsYdsTwoDose.
   */
  @NonNull
  public final TextView basicsYdsTwoDoseText;

  /**
   * Same view as llPlanBasicsYdsTwoTime.
   */
  @NonNull
  public final LinearLayout basicsYdsTwoTimeLayout;

  /**
   * Same view as tvPlanBasicsYdsTwoTime.
   */
  @NonNull
  public final TextView basicsYdsTwoTimeText;

  /**
   * Same view as llPlanCqyds.
   */
  @NonNull
  public final LinearLayout cqydsLayout;

  /**
   * Same view as tvPlanCqyds.
   */
  @NonNull
  public final TextView cqydsText;

  /**
   * Same view as llPlanJcydszl.
   */
  @NonNull
  public final LinearLayout jcydszlLayout;

  /**
   * Same view as tvPlanJcydszl.
   */
  @NonNull
  public final TextView jcydszlText;

  /**
   * Same view as llPlanJczl.
   */
  @NonNull
  public final LinearLayout jczlLayout;

  /**
   * Same view as tvPlanJczl.
   */
  @NonNull
  public final TextView jczlText;

  /**
   * Same view as llPlanMorningYdsDose.
   */
  @NonNull
  public final LinearLayout morningYdsDoseLayout;

  /**
   * Same view as tvPlanMorningYdsDose.
   */
  @NonNull
  public final TextView morningYdsDoseText;

  /**
   * Same view as llPlanNightYdsDose.
   */
  @NonNull
  public final LinearLayout nightYdsDoseLayout;

  /**
   * Same view as tvPlanNightYdsDose.
   */
  @NonNull
  public final TextView nightYdsDoseText;

  /**
   * Same view as llPlanNoonYdsDose.
   */
  @NonNull
  public final LinearLayout noonYdsDoseLayout;

  /**
   * Same view as tvPlanNoonYdsDose.
   */
  @NonNull
  public final TextView noonYdsDoseText;

  /**
   * Same view as rlPlanXtjc, the LinearLayout found under id rl_plan_xtjc.
   */
  @NonNull
  public final LinearLayout xtjcLayout;

  /**
   * Same view as tvPlanXtjc.
   */
  @NonNull
  public final TextView xtjcText;

  /**
   * Same view as llPlanYdsDose. It has no matching text field.
   */
  @NonNull
  public final LinearLayout ydsDoseLayout;

  /**
   * Same view as llPlanYdsLx.
   */
  @NonNull
  public final LinearLayout ydsLxLayout;

  /**
   * Same view as tvPlanYdslx, whose id is tv_plan_ydslx.
   */
  @NonNull
  public final TextView ydsLxText;

  /**
   * Same view as llPlanYdsNeedle01.
   */
  @NonNull
  public final LinearLayout ydsNeedle01Layout;

  /**
   * Same view as llPlanYdsNeedle02.
   */
  @NonNull
  public final LinearLayout ydsNeedle02Layout;

  /**
   * Same view as llPlanYdsPump.
   */
  @NonNull
  public final LinearLayout ydsPumpLayout;

  /**
   * Same view as rlPlanZlfa.
   */
  @NonNull
  public final LinearLayout zlfaLayout;

  /**
   * Same view as tvPlanZlfa.
   */
  @NonNull
  public final TextView zlfaText;

  /**
   * Takes 74 views by position: the root, the 37 looked-up views in bind's lookup order, then the
   * 36 second references. Almost all are LinearLayout or TextView, so a misplaced argument
   * compiles and binds the wrong view. A new view must be added to the fields, to these parameters
   * and to the call in bind, each at the matching position.
   */
  private ActivitySugarPlanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlanBasicsYdsNum, @NonNull LinearLayout llPlanBasicsYdsOneDose,
      @NonNull LinearLayout llPlanBasicsYdsOneTime, @NonNull LinearLayout llPlanBasicsYdsThreeDose,
      @NonNull LinearLayout llPlanBasicsYdsThreeTime, @NonNull LinearLayout llPlanBasicsYdsTwoDose,
      @NonNull LinearLayout llPlanBasicsYdsTwoTime, @NonNull LinearLayout llPlanCqyds,
      @NonNull LinearLayout llPlanJcydszl, @NonNull LinearLayout llPlanJczl,
      @NonNull LinearLayout llPlanMorningYdsDose, @NonNull LinearLayout llPlanNightYdsDose,
      @NonNull LinearLayout llPlanNoonYdsDose, @NonNull LinearLayout llPlanYdsDose,
      @NonNull LinearLayout llPlanYdsLx, @NonNull LinearLayout llPlanYdsNeedle01,
      @NonNull LinearLayout llPlanYdsNeedle02, @NonNull LinearLayout llPlanYdsPump,
      @NonNull LinearLayout rlPlanXtjc, @NonNull LinearLayout rlPlanZlfa,
      @NonNull TitleView titleView, @NonNull TextView tvPlanBasicsYdsNum,
      @NonNull TextView tvPlanBasicsYdsOneDose, @NonNull TextView tvPlanBasicsYdsOneTime,
      @NonNull TextView tvPlanBasicsYdsThreeDose, @NonNull TextView tvPlanBasicsYdsThreeTime,
      @NonNull TextView tvPlanBasicsYdsTwoDose, @NonNull TextView tvPlanBasicsYdsTwoTime,
      @NonNull TextView tvPlanCqyds, @NonNull TextView tvPlanJcydszl, @NonNull TextView tvPlanJczl,
      @NonNull TextView tvPlanMorningYdsDose, @NonNull TextView tvPlanNightYdsDose,
      @NonNull TextView tvPlanNoonYdsDose, @NonNull TextView tvPlanXtjc,
      @NonNull TextView tvPlanYdslx, @NonNull TextView tvPlanZlfa,
      @NonNull LinearLayout basicsYdsNumLayout,
      @NonNull TextView basicsYdsNumText,
      @NonNull LinearLayout basicsYdsOneDoseLayout,
      @NonNull TextView basicsYdsOneDoseText,
      @NonNull LinearLayout basicsYdsOneTimeLayout,
      @NonNull TextView basicsYdsOneTimeText,
      @NonNull LinearLayout basicsYdsThreeDoseLayout,
      @NonNull TextView basicsYdsThreeDoseText,
      @NonNull LinearLayout basicsYdsThreeTimeLayout,
      @NonNull TextView basicsYdsThreeTimeText,
      @NonNull LinearLayout basicsYdsTwoDoseLayout,
      @NonNull TextView basicsYdsTwoDoseText,
      @NonNull LinearLayout basicsYdsTwoTimeLayout,
      @NonNull TextView basicsYdsTwoTimeText,
      @NonNull LinearLayout cqydsLayout,
      @NonNull TextView cqydsText,
      @NonNull LinearLayout jcydszlLayout,
      @NonNull TextView jcydszlText,
      @NonNull LinearLayout jczlLayout,
      @NonNull TextView jczlText,
      @NonNull LinearLayout morningYdsDoseLayout,
      @NonNull TextView morningYdsDoseText,
      @NonNull LinearLayout nightYdsDoseLayout,
      @NonNull TextView nightYdsDoseText,
      @NonNull LinearLayout noonYdsDoseLayout,
      @NonNull TextView noonYdsDoseText,
      @NonNull LinearLayout xtjcLayout,
      @NonNull TextView xtjcText,
      @NonNull LinearLayout ydsDoseLayout,
      @NonNull LinearLayout ydsLxLayout,
      @NonNull TextView ydsLxText,
      @NonNull LinearLayout ydsNeedle01Layout,
      @NonNull LinearLayout ydsNeedle02Layout,
      @NonNull LinearLayout ydsPumpLayout,
      @NonNull LinearLayout zlfaLayout,
      @NonNull TextView zlfaText) {
    // Nothing is checked here. The constructor is private and bind is its only caller, and bind
    // has already rejected any missing view.
    this.rootView = rootView;
    this.llPlanBasicsYdsNum = llPlanBasicsYdsNum;
    this.llPlanBasicsYdsOneDose = llPlanBasicsYdsOneDose;
    this.llPlanBasicsYdsOneTime = llPlanBasicsYdsOneTime;
    this.llPlanBasicsYdsThreeDose = llPlanBasicsYdsThreeDose;
    this.llPlanBasicsYdsThreeTime = llPlanBasicsYdsThreeTime;
    this.llPlanBasicsYdsTwoDose = llPlanBasicsYdsTwoDose;
    this.llPlanBasicsYdsTwoTime = llPlanBasicsYdsTwoTime;
    this.llPlanCqyds = llPlanCqyds;
    this.llPlanJcydszl = llPlanJcydszl;
    this.llPlanJczl = llPlanJczl;
    this.llPlanMorningYdsDose = llPlanMorningYdsDose;
    this.llPlanNightYdsDose = llPlanNightYdsDose;
    this.llPlanNoonYdsDose = llPlanNoonYdsDose;
    this.llPlanYdsDose = llPlanYdsDose;
    this.llPlanYdsLx = llPlanYdsLx;
    this.llPlanYdsNeedle01 = llPlanYdsNeedle01;
    this.llPlanYdsNeedle02 = llPlanYdsNeedle02;
    this.llPlanYdsPump = llPlanYdsPump;
    this.rlPlanXtjc = rlPlanXtjc;
    this.rlPlanZlfa = rlPlanZlfa;
    this.titleView = titleView;
    this.tvPlanBasicsYdsNum = tvPlanBasicsYdsNum;
    this.tvPlanBasicsYdsOneDose = tvPlanBasicsYdsOneDose;
    this.tvPlanBasicsYdsOneTime = tvPlanBasicsYdsOneTime;
    this.tvPlanBasicsYdsThreeDose = tvPlanBasicsYdsThreeDose;
    this.tvPlanBasicsYdsThreeTime = tvPlanBasicsYdsThreeTime;
    this.tvPlanBasicsYdsTwoDose = tvPlanBasicsYdsTwoDose;
    this.tvPlanBasicsYdsTwoTime = tvPlanBasicsYdsTwoTime;
    this.tvPlanCqyds = tvPlanCqyds;
    this.tvPlanJcydszl = tvPlanJcydszl;
    this.tvPlanJczl = tvPlanJczl;
    this.tvPlanMorningYdsDose = tvPlanMorningYdsDose;
    this.tvPlanNightYdsDose = tvPlanNightYdsDose;
    this.tvPlanNoonYdsDose = tvPlanNoonYdsDose;
    this.tvPlanXtjc = tvPlanXtjc;
    this.tvPlanYdslx = tvPlanYdslx;
    this.tvPlanZlfa = tvPlanZlfa;
    // From here the second-reference fields are set from the last 36 parameters.
    this.basicsYdsNumLayout = basicsYdsNumLayout;
    this.basicsYdsNumText = basicsYdsNumText;
    this.basicsYdsOneDoseLayout = basicsYdsOneDoseLayout;
    this.basicsYdsOneDoseText = basicsYdsOneDoseText;
    this.basicsYdsOneTimeLayout = basicsYdsOneTimeLayout;
    this.basicsYdsOneTimeText = basicsYdsOneTimeText;
    this.basicsYdsThreeDoseLayout = basicsYdsThreeDoseLayout;
    this.basicsYdsThreeDoseText = basicsYdsThreeDoseText;
    this.basicsYdsThreeTimeLayout = basicsYdsThreeTimeLayout;
    this.basicsYdsThreeTimeText = basicsYdsThreeTimeText;
    this.basicsYdsTwoDoseLayout = basicsYdsTwoDoseLayout;
    this.basicsYdsTwoDoseText = basicsYdsTwoDoseText;
    this.basicsYdsTwoTimeLayout = basicsYdsTwoTimeLayout;
    this.basicsYdsTwoTimeText = basicsYdsTwoTimeText;
    this.cqydsLayout = cqydsLayout;
    this.cqydsText = cqydsText;
    this.jcydszlLayout = jcydszlLayout;
    this.jcydszlText = jcydszlText;
    this.jczlLayout = jczlLayout;
    this.jczlText = jczlText;
    this.morningYdsDoseLayout = morningYdsDoseLayout;
    this.morningYdsDoseText = morningYdsDoseText;
    this.nightYdsDoseLayout = nightYdsDoseLayout;
    this.nightYdsDoseText = nightYdsDoseText;
    this.noonYdsDoseLayout = noonYdsDoseLayout;
    this.noonYdsDoseText = noonYdsDoseText;
    this.xtjcLayout = xtjcLayout;
    this.xtjcText = xtjcText;
    this.ydsDoseLayout = ydsDoseLayout;
    this.ydsLxLayout = ydsLxLayout;
    this.ydsLxText = ydsLxText;
    this.ydsNeedle01Layout = ydsNeedle01Layout;
    this.ydsNeedle02Layout = ydsNeedle02Layout;
    this.ydsPumpLayout = ydsPumpLayout;
    this.zlfaLayout = zlfaLayout;
    this.zlfaText = zlfaText;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, so callers get the root's own type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySugarPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams at inflation time;
    // they apply only once the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySugarPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below because LayoutInflater returns the parent, not the
    // layout root, when it attaches itself, and bind must receive the root.
    View root = inflater.inflate(R.layout.activity_sugar_plan, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySugarPlanBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups are sorted by id name: the ll_ ids, then rl_, then title_view, then tv_. That
      // order decides which id is reported when several are missing, and findViewById searches
      // rootView together with its descendants.
      id = R.id.ll_plan_basics_yds_num;
      // The generic findViewById result is cast on assignment, so a view with this id of another
      // class throws ClassCastException instead of reaching the missing-view path.
      LinearLayout llPlanBasicsYdsNum = rootView.findViewById(id);
      if (llPlanBasicsYdsNum == null) {
        break missingId;
      }

      id = R.id.ll_plan_basics_yds_one_dose;
      LinearLayout llPlanBasicsYdsOneDose = rootView.findViewById(id);
      if (llPlanBasicsYdsOneDose == null) {
        break missingId;
      }

      id = R.id.ll_plan_basics_yds_one_time;
      LinearLayout llPlanBasicsYdsOneTime = rootView.findViewById(id);
      if (llPlanBasicsYdsOneTime == null) {
        break missingId;
      }

      id = R.id.ll_plan_basics_yds_three_dose;
      LinearLayout llPlanBasicsYdsThreeDose = rootView.findViewById(id);
      if (llPlanBasicsYdsThreeDose == null) {
        break missingId;
      }

      id = R.id.ll_plan_basics_yds_three_time;
      LinearLayout llPlanBasicsYdsThreeTime = rootView.findViewById(id);
      if (llPlanBasicsYdsThreeTime == null) {
        break missingId;
      }

      id = R.id.ll_plan_basics_yds_two_dose;
      LinearLayout llPlanBasicsYdsTwoDose = rootView.findViewById(id);
      if (llPlanBasicsYdsTwoDose == null) {
        break missingId;
      }

      id = R.id.ll_plan_basics_yds_two_time;
      LinearLayout llPlanBasicsYdsTwoTime = rootView.findViewById(id);
      if (llPlanBasicsYdsTwoTime == null) {
        break missingId;
      }

      id = R.id.ll_plan_cqyds;
      LinearLayout llPlanCqyds = rootView.findViewById(id);
      if (llPlanCqyds == null) {
        break missingId;
      }

      id = R.id.ll_plan_jcydszl;
      LinearLayout llPlanJcydszl = rootView.findViewById(id);
      if (llPlanJcydszl == null) {
        break missingId;
      }

      id = R.id.ll_plan_jczl;
      LinearLayout llPlanJczl = rootView.findViewById(id);
      if (llPlanJczl == null) {
        break missingId;
      }

      id = R.id.ll_plan_morning_yds_dose;
      LinearLayout llPlanMorningYdsDose = rootView.findViewById(id);
      if (llPlanMorningYdsDose == null) {
        break missingId;
      }

      id = R.id.ll_plan_night_yds_dose;
      LinearLayout llPlanNightYdsDose = rootView.findViewById(id);
      if (llPlanNightYdsDose == null) {
        break missingId;
      }

      id = R.id.ll_plan_noon_yds_dose;
      LinearLayout llPlanNoonYdsDose = rootView.findViewById(id);
      if (llPlanNoonYdsDose == null) {
        break missingId;
      }

      id = R.id.ll_plan_yds_dose;
      LinearLayout llPlanYdsDose = rootView.findViewById(id);
      if (llPlanYdsDose == null) {
        break missingId;
      }

      id = R.id.ll_plan_yds_lx;
      LinearLayout llPlanYdsLx = rootView.findViewById(id);
      if (llPlanYdsLx == null) {
        break missingId;
      }

      id = R.id.ll_plan_yds_needle_01;
      LinearLayout llPlanYdsNeedle01 = rootView.findViewById(id);
      if (llPlanYdsNeedle01 == null) {
        break missingId;
      }

      id = R.id.ll_plan_yds_needle_02;
      LinearLayout llPlanYdsNeedle02 = rootView.findViewById(id);
      if (llPlanYdsNeedle02 == null) {
        break missingId;
      }

      id = R.id.ll_plan_yds_pump;
      LinearLayout llPlanYdsPump = rootView.findViewById(id);
      if (llPlanYdsPump == null) {
        break missingId;
      }

      // rl_plan_xtjc, like rl_plan_zlfa below, must resolve to a LinearLayout.
      id = R.id.rl_plan_xtjc;
      LinearLayout rlPlanXtjc = rootView.findViewById(id);
      if (rlPlanXtjc == null) {
        break missingId;
      }

      id = R.id.rl_plan_zlfa;
      LinearLayout rlPlanZlfa = rootView.findViewById(id);
      if (rlPlanZlfa == null) {
        break missingId;
      }

      // title_view is bound as the custom TitleView, so a view of another class under this id
      // fails the cast.
      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The TextView lookups start here. Any subclass of TextView, such as Button, also satisfies
      // the assignment.
      id = R.id.tv_plan_basics_yds_num;
      TextView tvPlanBasicsYdsNum = rootView.findViewById(id);
      if (tvPlanBasicsYdsNum == null) {
        break missingId;
      }

      id = R.id.tv_plan_basics_yds_one_dose;
      TextView tvPlanBasicsYdsOneDose = rootView.findViewById(id);
      if (tvPlanBasicsYdsOneDose == null) {
        break missingId;
      }

      id = R.id.tv_plan_basics_yds_one_time;
      TextView tvPlanBasicsYdsOneTime = rootView.findViewById(id);
      if (tvPlanBasicsYdsOneTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_basics_yds_three_dose;
      TextView tvPlanBasicsYdsThreeDose = rootView.findViewById(id);
      if (tvPlanBasicsYdsThreeDose == null) {
        break missingId;
      }

      id = R.id.tv_plan_basics_yds_three_time;
      TextView tvPlanBasicsYdsThreeTime = rootView.findViewById(id);
      if (tvPlanBasicsYdsThreeTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_basics_yds_two_dose;
      TextView tvPlanBasicsYdsTwoDose = rootView.findViewById(id);
      if (tvPlanBasicsYdsTwoDose == null) {
        break missingId;
      }

      id = R.id.tv_plan_basics_yds_two_time;
      TextView tvPlanBasicsYdsTwoTime = rootView.findViewById(id);
      if (tvPlanBasicsYdsTwoTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_cqyds;
      TextView tvPlanCqyds = rootView.findViewById(id);
      if (tvPlanCqyds == null) {
        break missingId;
      }

      id = R.id.tv_plan_jcydszl;
      TextView tvPlanJcydszl = rootView.findViewById(id);
      if (tvPlanJcydszl == null) {
        break missingId;
      }

      id = R.id.tv_plan_jczl;
      TextView tvPlanJczl = rootView.findViewById(id);
      if (tvPlanJczl == null) {
        break missingId;
      }

      id = R.id.tv_plan_morning_yds_dose;
      TextView tvPlanMorningYdsDose = rootView.findViewById(id);
      if (tvPlanMorningYdsDose == null) {
        break missingId;
      }

      id = R.id.tv_plan_night_yds_dose;
      TextView tvPlanNightYdsDose = rootView.findViewById(id);
      if (tvPlanNightYdsDose == null) {
        break missingId;
      }

      id = R.id.tv_plan_noon_yds_dose;
      TextView tvPlanNoonYdsDose = rootView.findViewById(id);
      if (tvPlanNoonYdsDose == null) {
        break missingId;
      }

      id = R.id.tv_plan_xtjc;
      TextView tvPlanXtjc = rootView.findViewById(id);
      if (tvPlanXtjc == null) {
        break missingId;
      }

      // Id tv_plan_ydslx fills tvPlanYdslx, and its second reference is ydsLxText.
      id = R.id.tv_plan_ydslx;
      TextView tvPlanYdslx = rootView.findViewById(id);
      if (tvPlanYdslx == null) {
        break missingId;
      }

      id = R.id.tv_plan_zlfa;
      TextView tvPlanZlfa = rootView.findViewById(id);
      if (tvPlanZlfa == null) {
        break missingId;
      }

      // The first 37 arguments follow the lookup order. The 36 after them repeat those same
      // locals, in field order from basicsYdsNumLayout to zlfaText; titleView is not repeated.
      return new ActivitySugarPlanBinding((LinearLayout) rootView, llPlanBasicsYdsNum,
          llPlanBasicsYdsOneDose, llPlanBasicsYdsOneTime, llPlanBasicsYdsThreeDose,
          llPlanBasicsYdsThreeTime, llPlanBasicsYdsTwoDose, llPlanBasicsYdsTwoTime, llPlanCqyds,
          llPlanJcydszl, llPlanJczl, llPlanMorningYdsDose, llPlanNightYdsDose, llPlanNoonYdsDose,
          llPlanYdsDose, llPlanYdsLx, llPlanYdsNeedle01, llPlanYdsNeedle02, llPlanYdsPump,
          rlPlanXtjc, rlPlanZlfa, titleView, tvPlanBasicsYdsNum, tvPlanBasicsYdsOneDose,
          tvPlanBasicsYdsOneTime, tvPlanBasicsYdsThreeDose, tvPlanBasicsYdsThreeTime,
          tvPlanBasicsYdsTwoDose, tvPlanBasicsYdsTwoTime, tvPlanCqyds, tvPlanJcydszl, tvPlanJczl,
          tvPlanMorningYdsDose, tvPlanNightYdsDose, tvPlanNoonYdsDose, tvPlanXtjc, tvPlanYdslx,
          tvPlanZlfa,
          llPlanBasicsYdsNum,
          tvPlanBasicsYdsNum,
          llPlanBasicsYdsOneDose,
          tvPlanBasicsYdsOneDose,
          llPlanBasicsYdsOneTime,
          tvPlanBasicsYdsOneTime,
          llPlanBasicsYdsThreeDose,
          tvPlanBasicsYdsThreeDose,
          llPlanBasicsYdsThreeTime,
          tvPlanBasicsYdsThreeTime,
          llPlanBasicsYdsTwoDose,
          tvPlanBasicsYdsTwoDose,
          llPlanBasicsYdsTwoTime,
          tvPlanBasicsYdsTwoTime,
          llPlanCqyds,
          tvPlanCqyds,
          llPlanJcydszl,
          tvPlanJcydszl,
          llPlanJczl,
          tvPlanJczl,
          llPlanMorningYdsDose,
          tvPlanMorningYdsDose,
          llPlanNightYdsDose,
          tvPlanNightYdsDose,
          llPlanNoonYdsDose,
          tvPlanNoonYdsDose,
          rlPlanXtjc,
          tvPlanXtjc,
          llPlanYdsDose,
          llPlanYdsLx,
          tvPlanYdslx,
          llPlanYdsNeedle01,
          llPlanYdsNeedle02,
          llPlanYdsPump,
          rlPlanZlfa,
          tvPlanZlfa);
    }
    // The name comes from the id held by the last failed lookup, e.g.
    // "com.velnelor.tangmama:id/ll_plan_cqyds" when that view is missing. The exception is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
