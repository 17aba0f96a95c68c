/*
 * Binds the body-management layout, a ConstraintLayout root with nine required children, to typed
 * fields. Both inflate overloads build the tree from R.layout.activity_body_manage and funnel it
 * through bind. bind resolves each child by ID and either returns a complete instance or throws.
 * The instance holds only these references.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityBodyManageBinding implements ViewBinding {
  /**
   * Exposed through getRoot so callers can install or attach the whole tree.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView bpContent;

  @NonNull
  public final ConstraintLayout bpManageLayout;

  @NonNull
  public final TextView bpTitle;

  @NonNull
  public final TextView recordBp;

  @NonNull
  public final TextView recordWeight;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView weightContent;

  @NonNull
  public final ConstraintLayout weightManageLayout;

  @NonNull
  public final TextView weightTitle;

  private ActivityBodyManageBinding(@NonNull ConstraintLayout root, @NonNull TextView bpContent,
      @NonNull ConstraintLayout bpManageLayout, @NonNull TextView bpTitle,
      @NonNull TextView recordBp, @NonNull TextView recordWeight,
      @NonNull TitleView titleView, @NonNull TextView weightContent,
      @NonNull ConstraintLayout weightManageLayout, @NonNull TextView weightTitle) {
    this.root = root;
    this.bpContent = bpContent;
    this.bpManageLayout = bpManageLayout;
    this.bpTitle = bpTitle;
    this.recordBp = recordBp;
    this.recordWeight = recordWeight;
    this.titleView = titleView;
    this.weightContent = weightContent;
    this.weightManageLayout = weightManageLayout;
    this.weightTitle = weightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBodyManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and has no container
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at inflation time, and the manual addView below does the
    // attaching instead. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_body_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyManageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and its resource name is reported.
    int id;
    // The lookups run in alphabetical order of ID name, and the block stops at the first null.
    // When several views are missing, only the alphabetically first is reported. For example, if
    // record_weight and weight_title are both absent, bp_content through record_bp succeed and the
    // exception names record_weight.
    missingId: {
      id = R.id.bp_content;
      TextView bpContent = rootView.findViewById(id);
      if (bpContent == null) {
        break missingId;
      }

      id = R.id.bp_manage_layout;
      ConstraintLayout bpManageLayout = rootView.findViewById(id);
      if (bpManageLayout == null) {
        break missingId;
      }

      id = R.id.bp_title;
      TextView bpTitle = rootView.findViewById(id);
      if (bpTitle == null) {
        break missingId;
      }

      id = R.id.record_bp;
      TextView recordBp = rootView.findViewById(id);
      if (recordBp == null) {
        break missingId;
      }

      id = R.id.record_weight;
      TextView recordWeight = rootView.findViewById(id);
      if (recordWeight == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.weight_content;
      TextView weightContent = rootView.findViewById(id);
      if (weightContent == null) {
        break missingId;
      }

      id = R.id.weight_manage_layout;
      ConstraintLayout weightManageLayout = rootView.findViewById(id);
      if (weightManageLayout == null) {
        break missingId;
      }

      id = R.id.weight_title;
      TextView weightTitle = rootView.findViewById(id);
      if (weightTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all nine lookups have succeeded.
      return new ActivityBodyManageBinding((ConstraintLayout) rootView, bpContent,
          bpManageLayout, bpTitle, recordBp, recordWeight, titleView, weightContent,
          weightManageLayout, weightTitle);
    }
    // Reached only through a break, with id set to the ID whose lookup returned null. It is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
