/*
 * Binds the chat screen's layout, a LinearLayout root holding fifteen required parts, to typed
 * fields. inflate creates the tree from R.layout.activity_chat2 and passes it to bind, which
 * resolves each part by ID in a fixed order. The chat_send part is not a plain view: its root is
 * found and wrapped in a nested LayoutChatSendBinding before the remaining lookups run. A
 * successful bind returns a fully populated instance, and any missing part makes it throw, naming
 * the first ID that was not found.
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

public final class ActivityChat2Binding implements ViewBinding {
  /**
   * Backs getRoot, the LinearLayout that callers hand to setContentView or add to a container.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Holds a nested binding rather than a view. The widgets inside the chat_send part are reached
   * through this object, and its own root is the view found under R.id.chat_send.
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

  /**
   * panelEmoji and panelFunc share the PanelView type but come from distinct IDs, panel_emoji and
   * panel_func, so the two cannot be swapped without changing the lookups in bind.
   */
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

  private ActivityChat2Binding(@NonNull LinearLayout root,
      @NonNull LayoutChatSendBinding chatSend, @NonNull LinearContentContainer contentView,
      @NonNull ImageView ivConsultSuspension, @NonNull LinearLayout llChatStatus,
      @NonNull LinearLayout llLoadMore, @NonNull PanelContainer panelContainer,
      @NonNull PanelView panelEmoji, @NonNull PanelView panelFunc,
      @NonNull PanelSwitchLayout panelSwitchLayout, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView, @NonNull TitleView titleView,
      @NonNull TextView tvTitleDesc, @NonNull TextView tvTitleOpen, @NonNull TextView tvTitleTime) {
    this.root = root;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChat2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root stays detached until the caller installs
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChat2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent contributes only layout params. Attaching is done
    // by the addView below, which throws NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.activity_chat2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChat2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out and its resource name is reported.
    int id;
    // id tracks the lookup in progress, so the exception after the block names the first missing
    // part. For example, if chat_send, content_view and iv_consult_suspension resolve but
    // ll_chat_status does not, the message names ll_chat_status and the later lookups are skipped.
    missingId: {
      id = R.id.chat_send;
      // Looked up as a plain View, because only the root of the chat_send part is needed here. Its
      // inner views are resolved by the nested bind below.
      View chatSend = rootView.findViewById(id);
      if (chatSend == null) {
        break missingId;
      }
      // The nested bind runs before any other lookup in this method. Nothing here catches what it
      // throws, so a failure inside chat_send propagates out of this bind before content_view is
      // ever searched.
      LayoutChatSendBinding binding_chatSend = LayoutChatSendBinding.bind(chatSend);

      id = R.id.content_view;
      LinearContentContainer contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_consult_suspension;
      ImageView ivConsultSuspension = rootView.findViewById(id);
      if (ivConsultSuspension == null) {
        break missingId;
      }

      id = R.id.ll_chat_status;
      LinearLayout llChatStatus = rootView.findViewById(id);
      if (llChatStatus == null) {
        break missingId;
      }

      id = R.id.ll_load_more;
      LinearLayout llLoadMore = rootView.findViewById(id);
      if (llLoadMore == null) {
        break missingId;
      }

      id = R.id.panel_container;
      PanelContainer panelContainer = rootView.findViewById(id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panel_emoji;
      PanelView panelEmoji = rootView.findViewById(id);
      if (panelEmoji == null) {
        break missingId;
      }

      id = R.id.panel_func;
      PanelView panelFunc = rootView.findViewById(id);
      if (panelFunc == null) {
        break missingId;
      }

      id = R.id.panel_switch_layout;
      PanelSwitchLayout panelSwitchLayout = rootView.findViewById(id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = rootView.findViewById(id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_open;
      TextView tvTitleOpen = rootView.findViewById(id);
      if (tvTitleOpen == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = rootView.findViewById(id);
      if (tvTitleTime == null) {
        break missingId;
      }

      // The passed view must itself be a LinearLayout, or this cast throws ClassCastException
      // after all fifteen parts have been found.
      return new ActivityChat2Binding((LinearLayout) rootView, binding_chatSend, contentView,
          ivConsultSuspension, llChatStatus, llLoadMore, panelContainer, panelEmoji, panelFunc,
          panelSwitchLayout, rvView, srlView, titleView, tvTitleDesc, tvTitleOpen, tvTitleTime);
    }
    // Converts the failing ID into its full resource name, of the form package:id/entry, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
