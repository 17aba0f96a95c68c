/*
 * Holds references to the views of the activity_chat layout, whose outer element must be a
 * LinearLayout. The inflate overloads build the tree and pass it to bind. bind looks up fifteen
 * required ids in a fixed order, wraps the chat_send include in its own LayoutChatSendBinding, and
 * throws on the first id it cannot find. On success the private constructor stores the results.
 * Five of the public fields are second names for objects already held by another field, so both
 * names reach the same view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included chat_send layout rather than a single view. Its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutChatSendBinding chatSend;

  @NonNull
  public final LinearContentContainer contentView;

  @NonNull
  public final ImageView ivConsultSuspension;

  @NonNull
  public final LinearLayout llChatStatus;

  @NonNull
  public final LinearLayout llLoadMore;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelView panelEmoji;

  @NonNull
  public final PanelView panelFunc;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvTitleDesc;

  @NonNull
  public final TextView tvTitleOpen;

  @NonNull
  public final TextView tvTitleTime;

  /**
   * Same object as chatSend. bind passes binding_chatSend for both parameters, so anything set up
   * through one field is visible through the other.
   */
  @NonNull
  public final LayoutChatSendBinding chatSendBinding;

  /**
   * Same PanelView as panelEmoji. bind passes the single lookup result twice.
   */
  @NonNull
  public final PanelView emojiPanel;

  /**
   * Same PanelView as panelFunc. It comes from the one panel_func lookup.
   */
  @NonNull
  public final PanelView funcPanel;

  /**
   * Same RecyclerView as rvView. It is found once under rv_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same SmartRefreshLayout as srlView. It is found once under srl_view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Takes the root plus twenty view or binding arguments. The last five repeat earlier ones, so
   * the parameter order must stay in step with the argument list in bind, or the alias fields
   * would point at the wrong views.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutChatSendBinding chatSend, @NonNull LinearContentContainer contentView,
      @NonNull ImageView ivConsultSuspension, @NonNull LinearLayout llChatStatus,
      @NonNull LinearLayout llLoadMore, @NonNull PanelContainer panelContainer,
      @NonNull PanelView panelEmoji, @NonNull PanelView panelFunc,
      @NonNull PanelSwitchLayout panelSwitchLayout, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView, @NonNull TitleView titleView,
      @NonNull TextView tvTitleDesc, @NonNull TextView tvTitleOpen, @NonNull TextView tvTitleTime,
      @NonNull LayoutChatSendBinding chatSendBinding,
      @NonNull PanelView emojiPanel,
      @NonNull PanelView funcPanel,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.chatSend = chatSend;
    this.contentView = contentView;
    this.ivConsultSuspension = ivConsultSuspension;
    this.llChatStatus = llChatStatus;
    this.llLoadMore = llLoadMore;
    this.panelContainer = panelContainer;
    this.panelEmoji = panelEmoji;
    this.panelFunc = panelFunc;
    this.panelSwitchLayout = panelSwitchLayout;
    this.rvView = rvView;
    this.srlView = srlView;
    this.titleView = titleView;
    this.tvTitleDesc = tvTitleDesc;
    this.tvTitleOpen = tvTitleOpen;
    this.tvTitleTime = tvTitleTime;
    this.chatSendBinding = chatSendBinding;
    this.emojiPanel = emojiPanel;
    this.funcPanel = funcPanel;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that inflate built or that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since the view is then added to it.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive layout params from it.
    // Attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children below rootView in a fixed order. The reported id is always the first missing
   * one. For example, if both content_view and title_view are absent, the message names
   * content_view.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_send;
      // The include is fetched as a plain View because only its own binding class knows its
      // children. It is bound right after the null check, before the remaining lookups run.
      View chatSend = rootView.findViewById(id);
      if (chatSend == null) {
        break missingId;
      }
      LayoutChatSendBinding binding_chatSend = LayoutChatSendBinding.bind(chatSend);

      id = R.id.content_view;
      LinearContentContainer contentView = (LinearContentContainer) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_consult_suspension;
      ImageView ivConsultSuspension = (ImageView) rootView.findViewById(id);
      if (ivConsultSuspension == null) {
        break missingId;
      }

      id = R.id.ll_chat_status;
      LinearLayout llChatStatus = (LinearLayout) rootView.findViewById(id);
      if (llChatStatus == null) {
        break missingId;
      }

      id = R.id.ll_load_more;
      LinearLayout llLoadMore = (LinearLayout) rootView.findViewById(id);
      if (llLoadMore == null) {
        break missingId;
      }

      id = R.id.panel_container;
      PanelContainer panelContainer = (PanelContainer) rootView.findViewById(id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panel_emoji;
      PanelView panelEmoji = (PanelView) rootView.findViewById(id);
      if (panelEmoji == null) {
        break missingId;
      }

      id = R.id.panel_func;
      PanelView panelFunc = (PanelView) rootView.findViewById(id);
      if (panelFunc == null) {
        break missingId;
      }

      id = R.id.panel_switch_layout;
      PanelSwitchLayout panelSwitchLayout = (PanelSwitchLayout) rootView.findViewById(id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = (RecyclerView) rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = (SmartRefreshLayout) rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = (TextView) rootView.findViewById(id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_open;
      TextView tvTitleOpen = (TextView) rootView.findViewById(id);
      if (tvTitleOpen == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = (TextView) rootView.findViewById(id);
      if (tvTitleTime == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, so a root of another type fails with
      // ClassCastException after all lookups succeed. The last five arguments reuse locals already
      // passed, which is what makes the alias fields share objects.
      return new ActivityChatBinding((LinearLayout) rootView, binding_chatSend, contentView,
          ivConsultSuspension, llChatStatus, llLoadMore, panelContainer, panelEmoji, panelFunc,
          panelSwitchLayout, rvView, srlView, titleView, tvTitleDesc, tvTitleOpen, tvTitleTime,
          binding_chatSend,
          panelEmoji,
          panelFunc,
          rvView,
          srlView);
    }
    // getResourceName resolves the numeric id to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
