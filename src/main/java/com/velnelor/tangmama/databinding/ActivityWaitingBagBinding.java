/*
 * Gives typed access to fifteen views of the activity_waiting_bag layout under a RelativeLayout
 * root. They are a title layout, a title text and a finish image; a refresh layout and a nested
 * scroll view; and two parallel baby and mom sets. Each set has a title image, a title text,
 * prepare and prepare-not texts and a RecyclerView. bind resolves the fifteen ids one after
 * another and throws on the first that does not resolve, so the constructor only ever receives
 * non-null views. Nothing here fills the lists or texts; the holder only hands the views to its
 * caller.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.custom.MyNestedScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWaitingBagBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so bind fails with ClassCastException if the layout's top
   * element is changed to another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView babyTitleImage;

  @NonNull
  public final ImageView momTitleImage;

  @NonNull
  public final ImageView finishImage;

  /**
   * Bound from rl_title_view; titleText below comes from tv_title.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * The baby and mom lists are separate views from rv_baby_view and rv_mom_view. Each needs its
   * own adapter and layout manager before it displays anything.
   */
  @NonNull
  public final RecyclerView babyRecyclerView;

  @NonNull
  public final RecyclerView momRecyclerView;

  /**
   * Bound from srl_view, the same R.id constant the test layout binding uses. Ids are app-wide, so
   * the name alone does not tell which layout a view came from.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as MyNestedScrollView from sv_view; a plain NestedScrollView under that id would fail
   * the cast in bind.
   */
  @NonNull
  public final MyNestedScrollView scrollView;

  /**
   * The prepare and prepare-not texts come from tv_bag_baby_prepare and tv_bag_baby_prepare_not,
   * and from their tv_bag_mom_ counterparts.
   */
  @NonNull
  public final TextView babyPrepareText;

  @NonNull
  public final TextView babyPrepareNotText;

  @NonNull
  public final TextView babyTitleText;

  @NonNull
  public final TextView momPrepareText;

  @NonNull
  public final TextView momPrepareNotText;

  @NonNull
  public final TextView momTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Takes sixteen parameters in field order; only bind calls it, after every lookup has succeeded.
   */
  private ActivityWaitingBagBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView babyTitleImage, @NonNull ImageView momTitleImage,
      @NonNull ImageView finishImage, @NonNull RelativeLayout titleLayout,
      @NonNull RecyclerView babyRecyclerView, @NonNull RecyclerView momRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MyNestedScrollView scrollView,
      @NonNull TextView babyPrepareText, @NonNull TextView babyPrepareNotText,
      @NonNull TextView babyTitleText, @NonNull TextView momPrepareText,
      @NonNull TextView momPrepareNotText, @NonNull TextView momTitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.babyTitleImage = babyTitleImage;
    this.momTitleImage = momTitleImage;
    this.finishImage = finishImage;
    this.titleLayout = titleLayout;
    this.babyRecyclerView = babyRecyclerView;
    this.momRecyclerView = momRecyclerView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.babyPrepareText = babyPrepareText;
    this.babyPrepareNotText = babyPrepareNotText;
    this.babyTitleText = babyTitleText;
    this.momPrepareText = momPrepareText;
    this.momPrepareNotText = momPrepareNotText;
    this.momTitleText = momTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitingBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitingBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the RelativeLayout root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.activity_waiting_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitingBagBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Fifteen lookups run in field order. For example, with iv_finish and tv_title both absent,
      // the error names iv_finish, the third id checked, and tv_title is never looked up.
      id = R.id.iv_bag_baby_title;
      ImageView babyTitleImage = (ImageView) rootView.findViewById(id);
      if (babyTitleImage == null) {
        break missingId;
      }

      id = R.id.iv_bag_mom_title;
      ImageView momTitleImage = (ImageView) rootView.findViewById(id);
      if (momTitleImage == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView finishImage = (ImageView) rootView.findViewById(id);
      if (finishImage == null) {
        break missingId;
      }

      id = R.id.rl_title_view;
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_baby_view;
      RecyclerView babyRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (babyRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_mom_view;
      RecyclerView momRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (momRecyclerView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sv_view;
      MyNestedScrollView scrollView = (MyNestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_bag_baby_prepare;
      TextView babyPrepareText = (TextView) rootView.findViewById(id);
      if (babyPrepareText == null) {
        break missingId;
      }

      id = R.id.tv_bag_baby_prepare_not;
      TextView babyPrepareNotText = (TextView) rootView.findViewById(id);
      if (babyPrepareNotText == null) {
        break missingId;
      }

      id = R.id.tv_bag_baby_title;
      TextView babyTitleText = (TextView) rootView.findViewById(id);
      if (babyTitleText == null) {
        break missingId;
      }

      id = R.id.tv_bag_mom_prepare;
      TextView momPrepareText = (TextView) rootView.findViewById(id);
      if (momPrepareText == null) {
        break missingId;
      }

      id = R.id.tv_bag_mom_prepare_not;
      TextView momPrepareNotText = (TextView) rootView.findViewById(id);
      if (momPrepareNotText == null) {
        break missingId;
      }

      id = R.id.tv_bag_mom_title;
      TextView momTitleText = (TextView) rootView.findViewById(id);
      if (momTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Last step, once tv_title, the fifteenth id, resolves. Argument order must match the
      // constructor, since several neighbours share a type and a swap would still compile.
      return new ActivityWaitingBagBinding((RelativeLayout) rootView, babyTitleImage, momTitleImage,
          finishImage, titleLayout, babyRecyclerView, momRecyclerView, refreshLayout, scrollView,
          babyPrepareText, babyPrepareNotText, babyTitleText, momPrepareText, momPrepareNotText,
          momTitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
