/*
 * Binds the views of the fragment_home layout to typed final fields so callers can reach them
 * without doing their own lookups. Callers get an instance in one of two ways: from an inflate
 * overload, which inflates the layout and then delegates to bind, or by calling bind directly on a
 * view tree that is already inflated. bind looks up every required id under the root and passes
 * the views to the private constructor only when all lookups succeed. The first id that is not
 * found stops the lookups and throws a NullPointerException naming that id. The root itself must
 * be a RelativeLayout, which getRoot then returns.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.CircularProgressView;
import com.velnelor.tangmama.widget.SugarManageLineView;
import com.velnelor.tangmama.widget.custom.HorizontalPickerView;
import com.velnelor.tangmama.widget.custom.MyNestedScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding, whose contract is getRoot. Every field is final and set once in the
 * private constructor, so an instance never changes after bind creates it. It keeps a reference to
 * each bound view for as long as the instance itself is reachable.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Holds the root that bind received, cast to RelativeLayout. It is the object passed to bind,
   * not a child found by id. It is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Bound from the id addbg, not from an id ending in group. A ConstraintLayout Group draws
   * nothing itself; it applies its visibility to the views it references, so changing this field's
   * visibility shows or hides that whole set at once.
   */
  @NonNull
  public final Group addbgGroup;

  @NonNull
  public final ImageView addbgIcon;

  @NonNull
  public final TextView addbgNote;

  @NonNull
  public final TextView addbgTitle;

  /**
   * The type comes from the com.youth.banner library. The view bind finds under banner_view must
   * be a Banner or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final TextView bgcurveTitle;

  @NonNull
  public final TextView bgcurveUnit;

  /**
   * Bound from the id bgdata. It is another ConstraintLayout Group, so visibility set here applies
   * to all the views it references.
   */
  @NonNull
  public final Group bgdataGroup;

  @NonNull
  public final ImageView bgdataIcon;

  @NonNull
  public final TextView bgdataNote;

  @NonNull
  public final TextView bgdataTitle;

  @NonNull
  public final TextView bgdetails;

  /**
   * A widget from the app's own widget package, bound from cpv_view. bind only looks it up and
   * sets no state on it.
   */
  @NonNull
  public final CircularProgressView cpvView;

  /**
   * Bound from csl_view. Like the other custom widgets, bind only locates it and leaves its data
   * to the caller.
   */
  @NonNull
  public final SugarManageLineView cslView;

  /**
   * Bound from the id doctor. It is the third Group, and visibility set on it applies to its
   * referenced views.
   */
  @NonNull
  public final Group doctorGroup;

  @NonNull
  public final ImageView doctorIcon;

  @NonNull
  public final TextView doctorNote;

  @NonNull
  public final TextView doctorTitle;

  /**
   * Bound from hp_view as the app's HorizontalPickerView, with no listeners or items attached
   * here.
   */
  @NonNull
  public final HorizontalPickerView hpView;

  @NonNull
  public final ImageView icService;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivHomeCourseLock;

  @NonNull
  public final ImageView ivHomeCoursePlay;

  @NonNull
  public final ImageView ivHomeNurseOpen1;

  /**
   * This field is typed TextView, unlike the ImageView fields around it. bind assigns the view
   * under iv_home_nurse_open2 to a TextView variable, so the layout must place a TextView or a
   * subclass under that id.
   */
  @NonNull
  public final TextView ivHomeNurseOpen2;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTopBlur;

  @NonNull
  public final LinearLayout llHomeCourseCurrent;

  /**
   * This field is typed RelativeLayout and bound from ll_home_nurse_charge. The view under that id
   * must therefore be a RelativeLayout or a subclass, not a LinearLayout.
   */
  @NonNull
  public final RelativeLayout llHomeNurseCharge;

  @NonNull
  public final LinearLayout llHomeSearch;

  @NonNull
  public final LinearLayout llHomeStepCourse;

  @NonNull
  public final LinearLayout llHomeTop;

  @NonNull
  public final ProgressBar pbHomeCoursePace;

  /**
   * Bound from the id rl_01.
   */
  @NonNull
  public final RelativeLayout rl01;

  @NonNull
  public final RelativeLayout rlHomeArticle;

  @NonNull
  public final RelativeLayout rlHomeCoursePlay;

  @NonNull
  public final RelativeLayout rlHomeCourseStudy;

  @NonNull
  public final RelativeLayout rlHomeKnow;

  @NonNull
  public final RelativeLayout rlHomeNotice;

  @NonNull
  public final RelativeLayout rlHomeNurseFree;

  @NonNull
  public final RelativeLayout rlHomeShop;

  @NonNull
  public final RelativeLayout rlHomeSugar;

  @NonNull
  public final RelativeLayout rlHomeVideo;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Typed FrameLayout and bound from rl_top_anim, so the layout must use a FrameLayout or a
   * subclass for that id.
   */
  @NonNull
  public final FrameLayout rlTopAnim;

  /**
   * These six RecyclerView fields, rvArticle through rvVideo, come from rv_article, rv_func,
   * rv_know, rv_shop, rv_sugar and rv_video. bind attaches no adapter or layout manager to any of
   * them, so the caller must set both before the lists can show items.
   */
  @NonNull
  public final RecyclerView rvArticle;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final RecyclerView rvKnow;

  @NonNull
  public final RecyclerView rvShop;

  @NonNull
  public final RecyclerView rvSugar;

  @NonNull
  public final RecyclerView rvVideo;

  /**
   * The type comes from the com.scwang.smart refresh library and is bound from srl_view. No
   * refresh listener is set in this class.
   */
  @NonNull
  public final SmartRefreshLayout srlView;

  /**
   * Bound from sv_view as the app's MyNestedScrollView.
   */
  @NonNull
  public final MyNestedScrollView svView;

  /**
   * Each TextView field from here to tvHomeVideoTitle maps to the tv_home id made of the same
   * words in snake case. For example, tvHomeArticleMore comes from tv_home_article_more.
   */
  @NonNull
  public final TextView tvHomeArticleMore;

  @NonNull
  public final TextView tvHomeArticleTitle;

  @NonNull
  public final TextView tvHomeCourseAll;

  @NonNull
  public final TextView tvHomeCourseContent;

  @NonNull
  public final TextView tvHomeCourseCount;

  @NonNull
  public final TextView tvHomeCourseDesc;

  @NonNull
  public final TextView tvHomeCourseName;

  @NonNull
  public final TextView tvHomeCourseNext;

  @NonNull
  public final TextView tvHomeCoursePace;

  @NonNull
  public final TextView tvHomeCoursePlaying;

  @NonNull
  public final TextView tvHomeCourseStudy;

  @NonNull
  public final TextView tvHomeCourseTitle;

  @NonNull
  public final TextView tvHomeKnowMore;

  @NonNull
  public final TextView tvHomeKnowTitle;

  @NonNull
  public final TextView tvHomeNoticeUnread;

  @NonNull
  public final TextView tvHomeNurseTips;

  @NonNull
  public final TextView tvHomeShopMore;

  @NonNull
  public final TextView tvHomeShopTitle;

  @NonNull
  public final TextView tvHomeSugarMore;

  @NonNull
  public final TextView tvHomeSugarTitle;

  @NonNull
  public final TextView tvHomeVideoMore;

  @NonNull
  public final TextView tvHomeVideoTitle;

  /**
   * Bound from vp_home_pregnant. It is the last lookup bind performs, so reaching this field is
   * the final check before the binding is built.
   */
  @NonNull
  public final ViewPager2 vpHomePregnant;

  /**
   * Called only from bind, after every view has been found, so none of the arguments is null when
   * it runs. Arguments are matched by position. Many share a type, such as TextView or
   * RelativeLayout, so swapping two of them would still compile but would bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootLayout, @NonNull Group addbgGroup,
      @NonNull ImageView addbgIcon, @NonNull TextView addbgNote, @NonNull TextView addbgTitle,
      @NonNull Banner bannerView, @NonNull TextView bgcurveTitle, @NonNull TextView bgcurveUnit,
      @NonNull Group bgdataGroup, @NonNull ImageView bgdataIcon, @NonNull TextView bgdataNote,
      @NonNull TextView bgdataTitle, @NonNull TextView bgdetails,
      @NonNull CircularProgressView cpvView, @NonNull SugarManageLineView cslView,
      @NonNull Group doctorGroup, @NonNull ImageView doctorIcon, @NonNull TextView doctorNote,
      @NonNull TextView doctorTitle, @NonNull HorizontalPickerView hpView,
      @NonNull ImageView icService, @NonNull ImageView ivBg, @NonNull ImageView ivGroup,
      @NonNull ImageView ivHomeCourseLock, @NonNull ImageView ivHomeCoursePlay,
      @NonNull ImageView ivHomeNurseOpen1, @NonNull TextView ivHomeNurseOpen2,
      @NonNull ImageView ivTitleBg, @NonNull ImageView ivTopBg, @NonNull ImageView ivTopBlur,
      @NonNull LinearLayout llHomeCourseCurrent, @NonNull RelativeLayout llHomeNurseCharge,
      @NonNull LinearLayout llHomeSearch, @NonNull LinearLayout llHomeStepCourse,
      @NonNull LinearLayout llHomeTop, @NonNull ProgressBar pbHomeCoursePace,
      @NonNull RelativeLayout rl01, @NonNull RelativeLayout rlHomeArticle,
      @NonNull RelativeLayout rlHomeCoursePlay, @NonNull RelativeLayout rlHomeCourseStudy,
      @NonNull RelativeLayout rlHomeKnow, @NonNull RelativeLayout rlHomeNotice,
      @NonNull RelativeLayout rlHomeNurseFree, @NonNull RelativeLayout rlHomeShop,
      @NonNull RelativeLayout rlHomeSugar, @NonNull RelativeLayout rlHomeVideo,
      @NonNull RelativeLayout rlTop, @NonNull FrameLayout rlTopAnim,
      @NonNull RecyclerView rvArticle, @NonNull RecyclerView rvFunc, @NonNull RecyclerView rvKnow,
      @NonNull RecyclerView rvShop, @NonNull RecyclerView rvSugar, @NonNull RecyclerView rvVideo,
      @NonNull SmartRefreshLayout srlView, @NonNull MyNestedScrollView svView,
      @NonNull TextView tvHomeArticleMore, @NonNull TextView tvHomeArticleTitle,
      @NonNull TextView tvHomeCourseAll, @NonNull TextView tvHomeCourseContent,
      @NonNull TextView tvHomeCourseCount, @NonNull TextView tvHomeCourseDesc,
      @NonNull TextView tvHomeCourseName, @NonNull TextView tvHomeCourseNext,
      @NonNull TextView tvHomeCoursePace, @NonNull TextView tvHomeCoursePlaying,
      @NonNull TextView tvHomeCourseStudy, @NonNull TextView tvHomeCourseTitle,
      @NonNull TextView tvHomeKnowMore, @NonNull TextView tvHomeKnowTitle,
      @NonNull TextView tvHomeNoticeUnread, @NonNull TextView tvHomeNurseTips,
      @NonNull TextView tvHomeShopMore, @NonNull TextView tvHomeShopTitle,
      @NonNull TextView tvHomeSugarMore, @NonNull TextView tvHomeSugarTitle,
      @NonNull TextView tvHomeVideoMore, @NonNull TextView tvHomeVideoTitle,
      @NonNull ViewPager2 vpHomePregnant) {
    // Stores the root first. The remaining lines copy each argument into the field of the same
    // name and do no other work.
    this.rootLayout = rootLayout;
    this.addbgGroup = addbgGroup;
    this.addbgIcon = addbgIcon;
    this.addbgNote = addbgNote;
    this.addbgTitle = addbgTitle;
    this.bannerView = bannerView;
    this.bgcurveTitle = bgcurveTitle;
    this.bgcurveUnit = bgcurveUnit;
    this.bgdataGroup = bgdataGroup;
    this.bgdataIcon = bgdataIcon;
    this.bgdataNote = bgdataNote;
    this.bgdataTitle = bgdataTitle;
    this.bgdetails = bgdetails;
    this.cpvView = cpvView;
    this.cslView = cslView;
    this.doctorGroup = doctorGroup;
    this.doctorIcon = doctorIcon;
    this.doctorNote = doctorNote;
    this.doctorTitle = doctorTitle;
    this.hpView = hpView;
    this.icService = icService;
    this.ivBg = ivBg;
    this.ivGroup = ivGroup;
    this.ivHomeCourseLock = ivHomeCourseLock;
    this.ivHomeCoursePlay = ivHomeCoursePlay;
    this.ivHomeNurseOpen1 = ivHomeNurseOpen1;
    this.ivHomeNurseOpen2 = ivHomeNurseOpen2;
    this.ivTitleBg = ivTitleBg;
    this.ivTopBg = ivTopBg;
    this.ivTopBlur = ivTopBlur;
    this.llHomeCourseCurrent = llHomeCourseCurrent;
    this.llHomeNurseCharge = llHomeNurseCharge;
    this.llHomeSearch = llHomeSearch;
    this.llHomeStepCourse = llHomeStepCourse;
    this.llHomeTop = llHomeTop;
    this.pbHomeCoursePace = pbHomeCoursePace;
    this.rl01 = rl01;
    this.rlHomeArticle = rlHomeArticle;
    this.rlHomeCoursePlay = rlHomeCoursePlay;
    this.rlHomeCourseStudy = rlHomeCourseStudy;
    this.rlHomeKnow = rlHomeKnow;
    this.rlHomeNotice = rlHomeNotice;
    this.rlHomeNurseFree = rlHomeNurseFree;
    this.rlHomeShop = rlHomeShop;
    this.rlHomeSugar = rlHomeSugar;
    this.rlHomeVideo = rlHomeVideo;
    this.rlTop = rlTop;
    this.rlTopAnim = rlTopAnim;
    this.rvArticle = rvArticle;
    this.rvFunc = rvFunc;
    this.rvKnow = rvKnow;
    this.rvShop = rvShop;
    this.rvSugar = rvSugar;
    this.rvVideo = rvVideo;
    this.srlView = srlView;
    this.svView = svView;
    this.tvHomeArticleMore = tvHomeArticleMore;
    this.tvHomeArticleTitle = tvHomeArticleTitle;
    this.tvHomeCourseAll = tvHomeCourseAll;
    this.tvHomeCourseContent = tvHomeCourseContent;
    this.tvHomeCourseCount = tvHomeCourseCount;
    this.tvHomeCourseDesc = tvHomeCourseDesc;
    this.tvHomeCourseName = tvHomeCourseName;
    this.tvHomeCourseNext = tvHomeCourseNext;
    this.tvHomeCoursePace = tvHomeCoursePace;
    this.tvHomeCoursePlaying = tvHomeCoursePlaying;
    this.tvHomeCourseStudy = tvHomeCourseStudy;
    this.tvHomeCourseTitle = tvHomeCourseTitle;
    this.tvHomeKnowMore = tvHomeKnowMore;
    this.tvHomeKnowTitle = tvHomeKnowTitle;
    this.tvHomeNoticeUnread = tvHomeNoticeUnread;
    this.tvHomeNurseTips = tvHomeNurseTips;
    this.tvHomeShopMore = tvHomeShopMore;
    this.tvHomeShopTitle = tvHomeShopTitle;
    this.tvHomeSugarMore = tvHomeSugarMore;
    this.tvHomeSugarTitle = tvHomeSugarTitle;
    this.tvHomeVideoMore = tvHomeVideoMore;
    this.tvHomeVideoTitle = tvHomeVideoTitle;
    this.vpHomePregnant = vpHomePregnant;
  }

  /**
   * Returns the RelativeLayout held in rootLayout, which is the same object that was passed to
   * bind. The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can
   * use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout with no parent and without attaching it. Because the parent is null, the
   * inflater creates no LayoutParams for the root, and the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot and attaches manually below. As a result, the View
    // returned here is the layout's own root even when a parent is given, and that root is what
    // bind must receive. The parent, if present, still provides the LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child. This happens before bind runs, so if bind then
      // throws for a missing id, the root stays attached to the parent.
      parent.addView(root);
    }
    // Delegates to bind. Both inflate overloads therefore fail in the same way as bind when a
    // required view is missing.
    return bind(root);
  }

  /**
   * Builds the binding from a view tree that is already inflated. Every listed id must resolve,
   * and each view must match its declared type. The method either returns a complete binding or
   * throws; it never returns a binding with some fields unset.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is assigned before each lookup, so when a break leaves the block, id still holds the id
    // that failed. The success path returns from inside the block, which means the code after the
    // block runs only when a view is missing.
    missingId: {
      // Lookups run in alphabetical order of id name, from addbg to vp_home_pregnant. When several
      // ids are missing, the reported one is the first of them in that order.
      id = R.id.addbg;
      // findViewById checks rootView and then its descendants, and returns null when no view has
      // the id. If two views share the id, the first one the traversal reaches is the one that
      // gets bound.
      Group addbgGroup = rootView.findViewById(id);
      if (addbgGroup == null) {
        break missingId;
      }

      id = R.id.addbg_icon;
      ImageView addbgIcon = rootView.findViewById(id);
      if (addbgIcon == null) {
        break missingId;
      }

      id = R.id.addbg_note;
      TextView addbgNote = rootView.findViewById(id);
      if (addbgNote == null) {
        break missingId;
      }

      id = R.id.addbg_title;
      TextView addbgTitle = rootView.findViewById(id);
      if (addbgTitle == null) {
        break missingId;
      }

      // Worked example: if the layout lacks banner_view, the four addbg lookups before it succeed,
      // id becomes R.id.banner_view, and the break skips the remaining lookups. The method then
      // reports that id.
      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bgcurve_title;
      TextView bgcurveTitle = rootView.findViewById(id);
      if (bgcurveTitle == null) {
        break missingId;
      }

      id = R.id.bgcurve_unit;
      TextView bgcurveUnit = rootView.findViewById(id);
      if (bgcurveUnit == null) {
        break missingId;
      }

      id = R.id.bgdata;
      Group bgdataGroup = rootView.findViewById(id);
      if (bgdataGroup == null) {
        break missingId;
      }

      id = R.id.bgdata_icon;
      ImageView bgdataIcon = rootView.findViewById(id);
      if (bgdataIcon == null) {
        break missingId;
      }

      id = R.id.bgdata_note;
      TextView bgdataNote = rootView.findViewById(id);
      if (bgdataNote == null) {
        break missingId;
      }

      id = R.id.bgdata_title;
      TextView bgdataTitle = rootView.findViewById(id);
      if (bgdataTitle == null) {
        break missingId;
      }

      id = R.id.bgdetails;
      TextView bgdetails = rootView.findViewById(id);
      if (bgdetails == null) {
        break missingId;
      }

      id = R.id.cpv_view;
      CircularProgressView cpvView = rootView.findViewById(id);
      if (cpvView == null) {
        break missingId;
      }

      id = R.id.csl_view;
      SugarManageLineView cslView = rootView.findViewById(id);
      if (cslView == null) {
        break missingId;
      }

      id = R.id.doctor;
      Group doctorGroup = rootView.findViewById(id);
      if (doctorGroup == null) {
        break missingId;
      }

      id = R.id.doctor_icon;
      ImageView doctorIcon = rootView.findViewById(id);
      if (doctorIcon == null) {
        break missingId;
      }

      id = R.id.doctor_note;
      TextView doctorNote = rootView.findViewById(id);
      if (doctorNote == null) {
        break missingId;
      }

      id = R.id.doctor_title;
      TextView doctorTitle = rootView.findViewById(id);
      if (doctorTitle == null) {
        break missingId;
      }

      id = R.id.hp_view;
      HorizontalPickerView hpView = rootView.findViewById(id);
      if (hpView == null) {
        break missingId;
      }

      id = R.id.ic_service;
      ImageView icService = rootView.findViewById(id);
      if (icService == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_group;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_home_course_lock;
      ImageView ivHomeCourseLock = rootView.findViewById(id);
      if (ivHomeCourseLock == null) {
        break missingId;
      }

      id = R.id.iv_home_course_play;
      ImageView ivHomeCoursePlay = rootView.findViewById(id);
      if (ivHomeCoursePlay == null) {
        break missingId;
      }

      id = R.id.iv_home_nurse_open1;
      ImageView ivHomeNurseOpen1 = rootView.findViewById(id);
      if (ivHomeNurseOpen1 == null) {
        break missingId;
      }

      id = R.id.iv_home_nurse_open2;
      // findViewById is generic, so the cast to TextView happens at this assignment. A view of
      // another type under iv_home_nurse_open2 throws ClassCastException here, not the
      // missing-view NullPointerException.
      TextView ivHomeNurseOpen2 = rootView.findViewById(id);
      if (ivHomeNurseOpen2 == null) {
        break missingId;
      }

      id = R.id.iv_title_bg;
      ImageView ivTitleBg = rootView.findViewById(id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_top_blur;
      ImageView ivTopBlur = rootView.findViewById(id);
      if (ivTopBlur == null) {
        break missingId;
      }

      id = R.id.ll_home_course_current;
      LinearLayout llHomeCourseCurrent = rootView.findViewById(id);
      if (llHomeCourseCurrent == null) {
        break missingId;
      }

      id = R.id.ll_home_nurse_charge;
      // The same cast rule applies here. The view under ll_home_nurse_charge must be a
      // RelativeLayout, or this assignment throws ClassCastException.
      RelativeLayout llHomeNurseCharge = rootView.findViewById(id);
      if (llHomeNurseCharge == null) {
        break missingId;
      }

      id = R.id.ll_home_search;
      LinearLayout llHomeSearch = rootView.findViewById(id);
      if (llHomeSearch == null) {
        break missingId;
      }

      id = R.id.ll_home_step_course;
      LinearLayout llHomeStepCourse = rootView.findViewById(id);
      if (llHomeStepCourse == null) {
        break missingId;
      }

      id = R.id.ll_home_top;
      LinearLayout llHomeTop = rootView.findViewById(id);
      if (llHomeTop == null) {
        break missingId;
      }

      id = R.id.pb_home_course_pace;
      ProgressBar pbHomeCoursePace = rootView.findViewById(id);
      if (pbHomeCoursePace == null) {
        break missingId;
      }

      id = R.id.rl_01;
      RelativeLayout rl01 = rootView.findViewById(id);
      if (rl01 == null) {
        break missingId;
      }

      id = R.id.rl_home_article;
      RelativeLayout rlHomeArticle = rootView.findViewById(id);
      if (rlHomeArticle == null) {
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

      id = R.id.rl_home_know;
      RelativeLayout rlHomeKnow = rootView.findViewById(id);
      if (rlHomeKnow == null) {
        break missingId;
      }

      id = R.id.rl_home_notice;
      RelativeLayout rlHomeNotice = rootView.findViewById(id);
      if (rlHomeNotice == null) {
        break missingId;
      }

      id = R.id.rl_home_nurse_free;
      RelativeLayout rlHomeNurseFree = rootView.findViewById(id);
      if (rlHomeNurseFree == null) {
        break missingId;
      }

      id = R.id.rl_home_shop;
      RelativeLayout rlHomeShop = rootView.findViewById(id);
      if (rlHomeShop == null) {
        break missingId;
      }

      id = R.id.rl_home_sugar;
      RelativeLayout rlHomeSugar = rootView.findViewById(id);
      if (rlHomeSugar == null) {
        break missingId;
      }

      id = R.id.rl_home_video;
      RelativeLayout rlHomeVideo = rootView.findViewById(id);
      if (rlHomeVideo == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_top_anim;
      // The view under rl_top_anim is cast to FrameLayout at this assignment.
      FrameLayout rlTopAnim = rootView.findViewById(id);
      if (rlTopAnim == null) {
        break missingId;
      }

      id = R.id.rv_article;
      RecyclerView rvArticle = rootView.findViewById(id);
      if (rvArticle == null) {
        break missingId;
      }

      id = R.id.rv_func;
      RecyclerView rvFunc = rootView.findViewById(id);
      if (rvFunc == null) {
        break missingId;
      }

      id = R.id.rv_know;
      RecyclerView rvKnow = rootView.findViewById(id);
      if (rvKnow == null) {
        break missingId;
      }

      id = R.id.rv_shop;
      RecyclerView rvShop = rootView.findViewById(id);
      if (rvShop == null) {
        break missingId;
      }

      id = R.id.rv_sugar;
      RecyclerView rvSugar = rootView.findViewById(id);
      if (rvSugar == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.sv_view;
      MyNestedScrollView svView = rootView.findViewById(id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.tv_home_article_more;
      TextView tvHomeArticleMore = rootView.findViewById(id);
      if (tvHomeArticleMore == null) {
        break missingId;
      }

      id = R.id.tv_home_article_title;
      TextView tvHomeArticleTitle = rootView.findViewById(id);
      if (tvHomeArticleTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_course_all;
      TextView tvHomeCourseAll = rootView.findViewById(id);
      if (tvHomeCourseAll == null) {
        break missingId;
      }

      id = R.id.tv_home_course_content;
      TextView tvHomeCourseContent = rootView.findViewById(id);
      if (tvHomeCourseContent == null) {
        break missingId;
      }

      id = R.id.tv_home_course_count;
      TextView tvHomeCourseCount = rootView.findViewById(id);
      if (tvHomeCourseCount == null) {
        break missingId;
      }

      id = R.id.tv_home_course_desc;
      TextView tvHomeCourseDesc = rootView.findViewById(id);
      if (tvHomeCourseDesc == null) {
        break missingId;
      }

      id = R.id.tv_home_course_name;
      TextView tvHomeCourseName = rootView.findViewById(id);
      if (tvHomeCourseName == null) {
        break missingId;
      }

      id = R.id.tv_home_course_next;
      TextView tvHomeCourseNext = rootView.findViewById(id);
      if (tvHomeCourseNext == null) {
        break missingId;
      }

      id = R.id.tv_home_course_pace;
      TextView tvHomeCoursePace = rootView.findViewById(id);
      if (tvHomeCoursePace == null) {
        break missingId;
      }

      id = R.id.tv_home_course_playing;
      TextView tvHomeCoursePlaying = rootView.findViewById(id);
      if (tvHomeCoursePlaying == null) {
        break missingId;
      }

      id = R.id.tv_home_course_study;
      TextView tvHomeCourseStudy = rootView.findViewById(id);
      if (tvHomeCourseStudy == null) {
        break missingId;
      }

      id = R.id.tv_home_course_title;
      TextView tvHomeCourseTitle = rootView.findViewById(id);
      if (tvHomeCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_know_more;
      TextView tvHomeKnowMore = rootView.findViewById(id);
      if (tvHomeKnowMore == null) {
        break missingId;
      }

      id = R.id.tv_home_know_title;
      TextView tvHomeKnowTitle = rootView.findViewById(id);
      if (tvHomeKnowTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_notice_unread;
      TextView tvHomeNoticeUnread = rootView.findViewById(id);
      if (tvHomeNoticeUnread == null) {
        break missingId;
      }

      id = R.id.tv_home_nurse_tips;
      TextView tvHomeNurseTips = rootView.findViewById(id);
      if (tvHomeNurseTips == null) {
        break missingId;
      }

      id = R.id.tv_home_shop_more;
      TextView tvHomeShopMore = rootView.findViewById(id);
      if (tvHomeShopMore == null) {
        break missingId;
      }

      id = R.id.tv_home_shop_title;
      TextView tvHomeShopTitle = rootView.findViewById(id);
      if (tvHomeShopTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_sugar_more;
      TextView tvHomeSugarMore = rootView.findViewById(id);
      if (tvHomeSugarMore == null) {
        break missingId;
      }

      id = R.id.tv_home_sugar_title;
      TextView tvHomeSugarTitle = rootView.findViewById(id);
      if (tvHomeSugarTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_video_more;
      TextView tvHomeVideoMore = rootView.findViewById(id);
      if (tvHomeVideoMore == null) {
        break missingId;
      }

      id = R.id.tv_home_video_title;
      TextView tvHomeVideoTitle = rootView.findViewById(id);
      if (tvHomeVideoTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all of the views are present.
      id = R.id.vp_home_pregnant;
      ViewPager2 vpHomePregnant = rootView.findViewById(id);
      if (vpHomePregnant == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded. A root that is not a
      // RelativeLayout therefore throws ClassCastException here, even though every child exists.
      // The arguments follow the constructor's parameter order exactly.
      return new FragmentHomeBinding((RelativeLayout) rootView, addbgGroup, addbgIcon, addbgNote,
          addbgTitle, bannerView, bgcurveTitle, bgcurveUnit, bgdataGroup, bgdataIcon, bgdataNote,
          bgdataTitle, bgdetails, cpvView, cslView, doctorGroup, doctorIcon, doctorNote, doctorTitle,
          hpView, icService, ivBg, ivGroup, ivHomeCourseLock, ivHomeCoursePlay, ivHomeNurseOpen1,
          ivHomeNurseOpen2, ivTitleBg, ivTopBg, ivTopBlur, llHomeCourseCurrent, llHomeNurseCharge,
          llHomeSearch, llHomeStepCourse, llHomeTop, pbHomeCoursePace, rl01, rlHomeArticle,
          rlHomeCoursePlay, rlHomeCourseStudy, rlHomeKnow, rlHomeNotice, rlHomeNurseFree, rlHomeShop,
          rlHomeSugar, rlHomeVideo, rlTop, rlTopAnim, rvArticle, rvFunc, rvKnow, rvShop, rvSugar,
          rvVideo, srlView, svView, tvHomeArticleMore, tvHomeArticleTitle, tvHomeCourseAll,
          tvHomeCourseContent, tvHomeCourseCount, tvHomeCourseDesc, tvHomeCourseName,
          tvHomeCourseNext, tvHomeCoursePace, tvHomeCoursePlaying, tvHomeCourseStudy,
          tvHomeCourseTitle, tvHomeKnowMore, tvHomeKnowTitle, tvHomeNoticeUnread, tvHomeNurseTips,
          tvHomeShopMore, tvHomeShopTitle, tvHomeSugarMore, tvHomeSugarTitle, tvHomeVideoMore,
          tvHomeVideoTitle, vpHomePregnant);
    }
    // getResourceName returns the full resource name in package:type/entry form. In the
    // banner_view example, the message would end with id/banner_view, preceded by the package
    // part.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so callers of bind and inflate that want to handle
    // a missing view must catch that type. The message contains only the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
