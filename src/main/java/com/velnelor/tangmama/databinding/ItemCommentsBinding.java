/*
 * Gives typed access to the views of the item_comments layout: a comment row with a date, a head
 * image, a nested image list, content text, info text, a nickname and two zan text views. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id
 * in a fixed order. It then either returns one binding holding all of them or throws, naming the
 * first id it could not find. A binding only holds view references and is built once per inflated
 * tree.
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
import com.velnelor.tangmama.widget.AppTextView;

public final class ItemCommentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout rl01;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final AppTextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvZan;

  @NonNull
  public final TextView tvZanNum;

  private ItemCommentsBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateView,
      @NonNull ImageView ivHead, @NonNull RelativeLayout rl01, @NonNull RecyclerView rvImg,
      @NonNull AppTextView tvContent, @NonNull TextView tvInfo, @NonNull TextView tvNickName,
      @NonNull TextView tvZan, @NonNull TextView tvZanNum) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.ivHead = ivHead;
    this.rl01 = rl01;
    this.rvImg = rvImg;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvNickName = tvNickName;
    this.tvZan = tvZan;
    this.tvZanNum = tvZanNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, so parent only supplies layout params and the inflater
   * never adds the view itself. Adding happens below only when asked, so a true flag needs a
   * non-null parent.
   */
  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts an already inflated tree, such as a recycled item view. Each lookup searches the
   * whole subtree under rootView. A child found with the wrong class fails its cast with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static ItemCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date_view;
      TextView dateView = (TextView) rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rl_01;
      RelativeLayout rl01 = (RelativeLayout) rootView.findViewById(id);
      if (rl01 == null) {
        break missingId;
      }

      id = R.id.rv_img;
      RecyclerView rvImg = (RecyclerView) rootView.findViewById(id);
      if (rvImg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppTextView tvContent = (AppTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = (TextView) rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = (TextView) rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_zan;
      TextView tvZan = (TextView) rootView.findViewById(id);
      if (tvZan == null) {
        break missingId;
      }

      id = R.id.tv_zan_num;
      TextView tvZanNum = (TextView) rootView.findViewById(id);
      if (tvZanNum == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned a view, so every field of the result is
      // non-null.
      return new ItemCommentsBinding((RelativeLayout) rootView, dateView, ivHead, rl01, rvImg,
          tvContent, tvInfo, tvNickName, tvZan, tvZanNum);
    }
    // id still holds the last value set before the break, which is the one whose lookup returned
    // null. For example, if tv_info is absent the message names tv_info, and the later lookups are
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
