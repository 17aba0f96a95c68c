/*
 * Holds typed references to the six child views of the waiting-bag detail layout and to its
 * RelativeLayout root. Both inflate overloads end in bind, and bind can also be called on a view
 * that is already inflated. bind builds the binding only when every child is found; otherwise it
 * throws, naming the missing id. The fields are final, so a binding never switches to other views.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.LastInputEditText;
import com.velnelor.tangmama.widget.TitleViewAll;

public final class ActivityWaitingBagDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LastInputEditText etWaitingBagNum;

  @NonNull
  public final ImageView ivWaitingBagAdd;

  @NonNull
  public final ImageView ivWaitingBagPic;

  @NonNull
  public final ImageView ivWaitingBagReduce;

  @NonNull
  public final TitleViewAll titleView;

  @NonNull
  public final TextView tvWaitingBagDesc;

  private ActivityWaitingBagDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LastInputEditText etWaitingBagNum, @NonNull ImageView ivWaitingBagAdd,
      @NonNull ImageView ivWaitingBagPic, @NonNull ImageView ivWaitingBagReduce,
      @NonNull TitleViewAll titleView, @NonNull TextView tvWaitingBagDesc) {
    this.rootView = rootView;
    this.etWaitingBagNum = etWaitingBagNum;
    this.ivWaitingBagAdd = ivWaitingBagAdd;
    this.ivWaitingBagPic = ivWaitingBagPic;
    this.ivWaitingBagReduce = ivWaitingBagReduce;
    this.titleView = titleView;
    this.tvWaitingBagDesc = tvWaitingBagDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitingBagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitingBagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind needs, and not
    // the parent. Attaching is then done by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_waiting_bag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitingBagDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result that breaks out of this block leaves id
    // naming the view that failed. Lookups run in order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.et_waiting_bag_num;
      LastInputEditText etWaitingBagNum = (LastInputEditText) rootView.findViewById(id);
      if (etWaitingBagNum == null) {
        break missingId;
      }

      id = R.id.iv_waiting_bag_add;
      ImageView ivWaitingBagAdd = (ImageView) rootView.findViewById(id);
      if (ivWaitingBagAdd == null) {
        break missingId;
      }

      id = R.id.iv_waiting_bag_pic;
      ImageView ivWaitingBagPic = (ImageView) rootView.findViewById(id);
      if (ivWaitingBagPic == null) {
        break missingId;
      }

      id = R.id.iv_waiting_bag_reduce;
      ImageView ivWaitingBagReduce = (ImageView) rootView.findViewById(id);
      if (ivWaitingBagReduce == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleViewAll titleView = (TitleViewAll) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_waiting_bag_desc;
      TextView tvWaitingBagDesc = (TextView) rootView.findViewById(id);
      if (tvWaitingBagDesc == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must also be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ActivityWaitingBagDetailBinding((RelativeLayout) rootView, etWaitingBagNum,
          ivWaitingBagAdd, ivWaitingBagPic, ivWaitingBagReduce, titleView, tvWaitingBagDesc);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
