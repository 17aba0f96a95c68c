/*
 * Holds direct references to the views of the activity_chat3 layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind, which looks
 * up each required child by id in a fixed order and throws on the first one it cannot find. When
 * every lookup succeeds, bind passes the found views to the private constructor. All seventeen
 * fields are final and set once there, and getRoot returns the top-level ConstraintLayout that the
 * layout must have as its outer element.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.ui.chat.widget.ChatEditToolView;
import com.velnelor.tangmama.ui.chat.widget.PatientActionLayout;
import com.velnelor.tangmama.widget.TouchInterceptLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChat3Binding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it is given to ConstraintLayout, so a layout
   * with another outer element type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is filled from the view found under the matching id in bind and
   * is never reassigned afterwards.
   */
  @NonNull
  public final ImageView backIc;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView closeToOpenPrivacyTips;

  @NonNull
  public final ChatEditToolView editTool;

  @NonNull
  public final LinearLayout llLoadMore;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TouchInterceptLayout messageListGroup;

  @NonNull
  public final ImageView moreIc;

  @NonNull
  public final ConstraintLayout openPrivacyLayout;

  @NonNull
  public final PatientActionLayout patientActionLayout;

  @NonNull
  public final TextView questionConsultTv;

  /**
   * Same object as rootView. bind stores the passed-in root under this name too, so the outer
   * element is never looked up by id and can never be the one reported missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView toOpenPrivacy;

  @NonNull
  public final ConstraintLayout toolbarView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null. The constructor just stores them.
   */
  private ActivityChat3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIc,
      @NonNull Barrier bottomBarrier, @NonNull ImageView closeToOpenPrivacyTips,
      @NonNull ChatEditToolView editTool, @NonNull LinearLayout llLoadMore,
      @NonNull RecyclerView messageList, @NonNull TouchInterceptLayout messageListGroup,
      @NonNull ImageView moreIc, @NonNull ConstraintLayout openPrivacyLayout,
      @NonNull PatientActionLayout patientActionLayout, @NonNull TextView questionConsultTv,
      @NonNull ConstraintLayout root, @NonNull SmartRefreshLayout srlView,
      @NonNull TextView titleTv, @NonNull TextView toOpenPrivacy,
      @NonNull ConstraintLayout toolbarView) {
    this.rootView = rootView;
    this.backIc = backIc;
    this.bottomBarrier = bottomBarrier;
    this.closeToOpenPrivacyTips = closeToOpenPrivacyTips;
    this.editTool = editTool;
    this.llLoadMore = llLoadMore;
    this.messageList = messageList;
    this.messageListGroup = messageListGroup;
    this.moreIc = moreIc;
    this.openPrivacyLayout = openPrivacyLayout;
    this.patientActionLayout = patientActionLayout;
    this.questionConsultTv = questionConsultTv;
    this.root = root;
    this.srlView = srlView;
    this.titleTv = titleTv;
    this.toOpenPrivacy = toOpenPrivacy;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that inflate produced or that bind was given, not a copy.
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is not attached anywhere and gets no layout
   * params from a container.
   */
  @NonNull
  public static ActivityChat3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the new view is added to it with
   * addView.
   */
  @NonNull
  public static ActivityChat3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false. The inflater can then build layout params
    // matching the parent's type, while attaching happens only through the explicit addView below.
    // bind runs on the same view either way.
    View root = inflater.inflate(R.layout.activity_chat3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each required id in a fixed order. For example, if both backIc and
   * moreIc are absent, the first check already breaks out and the error names backIc, because id
   * still holds that value when control leaves the block.
   */
  @NonNull
  public static ActivityChat3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup, so at any break it names exactly the view that was
      // not found.
      id = R.id.backIc;
      ImageView backIc = (ImageView) rootView.findViewById(id);
      if (backIc == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = (Barrier) rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.closeToOpenPrivacyTips;
      ImageView closeToOpenPrivacyTips = (ImageView) rootView.findViewById(id);
      if (closeToOpenPrivacyTips == null) {
        break missingId;
      }

      id = R.id.editTool;
      ChatEditToolView editTool = (ChatEditToolView) rootView.findViewById(id);
      if (editTool == null) {
        break missingId;
      }

      id = R.id.ll_load_more;
      LinearLayout llLoadMore = (LinearLayout) rootView.findViewById(id);
      if (llLoadMore == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = (RecyclerView) rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.messageListGroup;
      TouchInterceptLayout messageListGroup = (TouchInterceptLayout) rootView.findViewById(id);
      if (messageListGroup == null) {
        break missingId;
      }

      id = R.id.moreIc;
      ImageView moreIc = (ImageView) rootView.findViewById(id);
      if (moreIc == null) {
        break missingId;
      }

      id = R.id.openPrivacyLayout;
      ConstraintLayout openPrivacyLayout = (ConstraintLayout) rootView.findViewById(id);
      if (openPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.patient_action_layout;
      PatientActionLayout patientActionLayout = (PatientActionLayout) rootView.findViewById(id);
      if (patientActionLayout == null) {
        break missingId;
      }

      id = R.id.questionConsultTv;
      TextView questionConsultTv = (TextView) rootView.findViewById(id);
      if (questionConsultTv == null) {
        break missingId;
      }

      // The root needs no lookup. This cast fails with ClassCastException if the outer element is
      // not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.srl_view;
      SmartRefreshLayout srlView = (SmartRefreshLayout) rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toOpenPrivacy;
      TextView toOpenPrivacy = (TextView) rootView.findViewById(id);
      if (toOpenPrivacy == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ConstraintLayout toolbarView = (ConstraintLayout) rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. rootView is cast again here for the
      // private root field.
      return new ActivityChat3Binding((ConstraintLayout) rootView, backIc, bottomBarrier,
          closeToOpenPrivacyTips, editTool, llLoadMore, messageList, messageListGroup, moreIc,
          openPrivacyLayout, patientActionLayout, questionConsultTv, root, srlView, titleTv,
          toOpenPrivacy, toolbarView);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so
    // the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, which keeps the @NonNull contract of bind
    // for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
