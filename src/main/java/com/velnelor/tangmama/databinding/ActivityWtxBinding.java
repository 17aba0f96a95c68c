/*
 * Gives typed access to the views of the activity_wtx layout. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds thirteen required child views by ID under that
 * root and hands them, with the root cast to LinearLayout, to the private constructor. bind
 * returns only after every lookup succeeds and otherwise throws, so it never returns a partly
 * filled binding. The fields are final, so a binding stays tied to the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityWtxBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindDescText;

  @NonNull
  public final TextView courseUrlText;

  @NonNull
  public final TextView fetalBeatText;

  @NonNull
  public final ImageView hardwareSugarHeadImage;

  @NonNull
  public final TextView hardwareBindText;

  @NonNull
  public final TextView hardwareBindTitleText;

  @NonNull
  public final LinearLayout hardwareUnbindLayout;

  @NonNull
  public final TextView hardwareShopText;

  @NonNull
  public final TextView head1Text;

  @NonNull
  public final TextView head2Text;

  @NonNull
  public final LinearLayout layout01;

  @NonNull
  public final TextView renewText;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so instances come only from bind, which passes views that were all found in the same
   * tree.
   */
  private ActivityWtxBinding(@NonNull LinearLayout rootView, @NonNull TextView bindDescText,
      @NonNull TextView courseUrlText, @NonNull TextView fetalBeatText,
      @NonNull ImageView hardwareSugarHeadImage, @NonNull TextView hardwareBindText,
      @NonNull TextView hardwareBindTitleText, @NonNull LinearLayout hardwareUnbindLayout,
      @NonNull TextView hardwareShopText, @NonNull TextView head1Text,
      @NonNull TextView head2Text, @NonNull LinearLayout layout01, @NonNull TextView renewText,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.bindDescText = bindDescText;
    this.courseUrlText = courseUrlText;
    this.fetalBeatText = fetalBeatText;
    this.hardwareSugarHeadImage = hardwareSugarHeadImage;
    this.hardwareBindText = hardwareBindText;
    this.hardwareBindTitleText = hardwareBindTitleText;
    this.hardwareUnbindLayout = hardwareUnbindLayout;
    this.hardwareShopText = hardwareShopText;
    this.head1Text = head1Text;
    this.head2Text = head2Text;
    this.layout01 = layout01;
    this.renewText = renewText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout parameters from a container and is left
   * unattached; the caller adds getRoot to its own container.
   */
  @NonNull
  public static ActivityWtxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent but never attaches the root, so the root receives layout parameters
   * built by parent. Attachment then happens through addView only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static ActivityWtxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wtx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, so each view may sit at any depth under rootView. The
   * final cast needs rootView to be a LinearLayout; any other root type raises ClassCastException
   * even when all lookups succeed.
   */
  @NonNull
  public static ActivityWtxBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is set before each lookup so that, when a break leaves this block, it still holds the ID
    // that was not found.
    missingId: {
      // Lookups follow ID-name order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.iv_hardware_sugar_head;
      ImageView hardwareSugarHeadImage = rootView.findViewById(id);
      if (hardwareSugarHeadImage == null) {
        break missingId;
      }

      id = R.id.ll_01;
      LinearLayout layout01 = rootView.findViewById(id);
      if (layout01 == null) {
        break missingId;
      }

      id = R.id.ll_hardware_unbind;
      LinearLayout hardwareUnbindLayout = rootView.findViewById(id);
      if (hardwareUnbindLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_bind_desc;
      TextView bindDescText = rootView.findViewById(id);
      if (bindDescText == null) {
        break missingId;
      }

      id = R.id.tv_course_url;
      TextView courseUrlText = rootView.findViewById(id);
      if (courseUrlText == null) {
        break missingId;
      }

      id = R.id.tv_fetal_beat;
      TextView fetalBeatText = rootView.findViewById(id);
      if (fetalBeatText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind;
      TextView hardwareBindText = rootView.findViewById(id);
      if (hardwareBindText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bind_title;
      TextView hardwareBindTitleText = rootView.findViewById(id);
      if (hardwareBindTitleText == null) {
        break missingId;
      }

      id = R.id.tv_hardware_shop;
      TextView hardwareShopText = rootView.findViewById(id);
      if (hardwareShopText == null) {
        break missingId;
      }

      id = R.id.tv_head1;
      TextView head1Text = rootView.findViewById(id);
      if (head1Text == null) {
        break missingId;
      }

      id = R.id.tv_head2;
      TextView head2Text = rootView.findViewById(id);
      if (head2Text == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      TextView renewText = rootView.findViewById(id);
      if (renewText == null) {
        break missingId;
      }

      return new ActivityWtxBinding((LinearLayout) rootView, bindDescText, courseUrlText,
          fetalBeatText, hardwareSugarHeadImage, hardwareBindText, hardwareBindTitleText,
          hardwareUnbindLayout, hardwareShopText, head1Text, head2Text, layout01, renewText,
          titleView);
    }
    // For example, if tv_head1 is absent, the block breaks with id equal to R.id.tv_head1,
    // getResourceName gives a name of the form package:id/tv_head1, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
