/*
 * Holds references to the views of the activity_chat_new layout, whose outer element must be a
 * KPSwitchRootLinearLayout. inflate builds the tree and hands it to bind, which checks eleven ids
 * in a fixed order and stops with an exception at the first one missing. Three of those ids are
 * includes, and each is wrapped in its own binding class as soon as it is found. The private
 * constructor then stores the results, including five alias fields that reuse objects already held
 * under other names.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChatNewBinding implements ViewBinding {
  @NonNull
  private final KPSwitchRootLinearLayout rootView;

  /**
   * Binding for the included chat_send layout, not a single view.
   */
  @NonNull
  public final LayoutChatSendBinding chatSend;

  @NonNull
  public final LinearLayout llChatStatus;

  @NonNull
  public final LinearLayout llLoadMore;

  /**
   * Binding for the included panel_emoji layout; its children are reached through it.
   */
  @NonNull
  public final LayoutChatEmojiBinding panelEmoji;

  /**
   * Binding for the included panel_func layout.
   */
  @NonNull
  public final LayoutChatFuncBinding panelFunc;

  @NonNull
  public final KPSwitchPanelLinearLayout panelRoot;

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

  /**
   * Same object as panelRoot. bind passes the one panel_root lookup result for both parameters.
   */
  @NonNull
  public final KPSwitchPanelLinearLayout inputPanel;

  /**
   * Same LinearLayout as llChatStatus.
   */
  @NonNull
  public final LinearLayout llStatus;

  /**
   * Same SmartRefreshLayout as srlView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same RecyclerView as rvView.
   */
  @NonNull
  public final RecyclerView rvChat;

  /**
   * Same TextView as tvTitleDesc. It is the view found under tv_title_desc, not a separate status
   * view.
   */
  @NonNull
  public final TextView tvStatusTip;

  /**
   * The last five parameters repeat earlier arguments. Their order must match the argument list in
   * bind, or an alias would point at the wrong view.
   */
  private ActivityChatNewBinding(@NonNull KPSwitchRootLinearLayout rootView,
      @NonNull LayoutChatSendBinding chatSend, @NonNull LinearLayout llChatStatus,
      @NonNull LinearLayout llLoadMore, @NonNull LayoutChatEmojiBinding panelEmoji,
      @NonNull LayoutChatFuncBinding panelFunc, @NonNull KPSwitchPanelLinearLayout panelRoot,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView,
      @NonNull TitleView titleView, @NonNull TextView tvTitleDesc, @NonNull TextView tvTitleOpen,
      @NonNull KPSwitchPanelLinearLayout inputPanel,
      @NonNull LinearLayout llStatus,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvChat,
      @NonNull TextView tvStatusTip) {
    this.rootView = rootView;
    this.chatSend = chatSend;
    this.llChatStatus = llChatStatus;
    this.llLoadMore = llLoadMore;
    this.panelEmoji = panelEmoji;
    this.panelFunc = panelFunc;
    this.panelRoot = panelRoot;
    this.rvView = rvView;
    this.srlView = srlView;
    this.titleView = titleView;
    this.tvTitleDesc = tvTitleDesc;
    this.tvTitleOpen = tvTitleOpen;
    this.inputPanel = inputPanel;
    this.llStatus = llStatus;
    this.refreshLayout = refreshLayout;
    this.rvChat = rvChat;
    this.tvStatusTip = tvStatusTip;
  }

  @Override
  @NonNull
  public KPSwitchRootLinearLayout getRoot() {
    // Returns the root view that inflate built or bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the view is then added to it.
   */
  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params while
    // attaching stays under the flag's control.
    View root = inflater.inflate(R.layout.activity_chat_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id in the lookup order is the one reported. For example, if both
   * ll_load_more and panel_root are absent, the message names ll_load_more.
   */
  @NonNull
  public static ActivityChatNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_send;
      View chatSend = rootView.findViewById(id);
      if (chatSend == null) {
        break missingId;
      }
      LayoutChatSendBinding binding_chatSend = LayoutChatSendBinding.bind(chatSend);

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

      id = R.id.panel_emoji;
      // Like chat_send, this include is found as a plain View and bound at once, before panel_func
      // is looked up.
      View panelEmoji = rootView.findViewById(id);
      if (panelEmoji == null) {
        break missingId;
      }
      LayoutChatEmojiBinding binding_panelEmoji = LayoutChatEmojiBinding.bind(panelEmoji);

      id = R.id.panel_func;
      View panelFunc = rootView.findViewById(id);
      if (panelFunc == null) {
        break missingId;
      }
      LayoutChatFuncBinding binding_panelFunc = LayoutChatFuncBinding.bind(panelFunc);

      id = R.id.panel_root;
      KPSwitchPanelLinearLayout panelRoot = (KPSwitchPanelLinearLayout) rootView.findViewById(id);
      if (panelRoot == null) {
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

      // Reached only after all eleven lookups succeed. The root cast to KPSwitchRootLinearLayout
      // fails with ClassCastException for any other outer element type. The trailing five
      // arguments repeat locals to fill the alias fields.
      return new ActivityChatNewBinding((KPSwitchRootLinearLayout) rootView, binding_chatSend,
          llChatStatus, llLoadMore, binding_panelEmoji, binding_panelFunc, panelRoot, rvView,
          srlView, titleView, tvTitleDesc, tvTitleOpen,
          panelRoot,
          llChatStatus,
          srlView,
          rvView,
          tvTitleDesc);
    }
    // getResourceName turns the id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
