/*
 * Binds the article search layout to typed references for its nine child views and its
 * LinearLayout root. The children include an EditText, a FlowLayout, a RecyclerView and a
 * SmartRefreshLayout. Both inflate overloads follow one path: inflate the layout detached,
 * optionally add it to a parent, then call bind. bind checks the nine ids in declaration order and
 * stops at the first one that is absent, so an object exists only when every field can be filled.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.FlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityArticleSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FlowLayout flCommon;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEtDel;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout ll02;

  @NonNull
  public final RelativeLayout rlCommon;

  @NonNull
  public final RecyclerView rvArticle;

  @NonNull
  public final SmartRefreshLayout srlView;

  /**
   * Only bind reaches this constructor, after all nine lookups have returned non-null views.
   */
  private ActivityArticleSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull FlowLayout flCommon, @NonNull ImageView ivDel, @NonNull ImageView ivEtDel,
      @NonNull ImageView ivFinish, @NonNull LinearLayout ll02, @NonNull RelativeLayout rlCommon,
      @NonNull RecyclerView rvArticle, @NonNull SmartRefreshLayout srlView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flCommon = flCommon;
    this.ivDel = ivDel;
    this.ivEtDel = ivEtDel;
    this.ivFinish = ivFinish;
    this.ll02 = ll02;
    this.rlCommon = rlCommon;
    this.rvArticle = rvArticle;
    this.srlView = srlView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied against any container
   * until the caller attaches the view.
   */
  @NonNull
  public static ActivityArticleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root. With attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_article_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Otherwise the cast in the return throws ClassCastException,
   * but only after all nine lookups have passed.
   */
  @NonNull
  public static ActivityArticleSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Suppose the fifth check, iv_finish, fails. Then et_search, fl_common, iv_del and iv_et_del
    // were found, the remaining four are never looked up, and the exception names iv_finish.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the exact view
      // that failed.
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_common;
      FlowLayout flCommon = rootView.findViewById(id);
      if (flCommon == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_et_del;
      ImageView ivEtDel = rootView.findViewById(id);
      if (ivEtDel == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_02;
      LinearLayout ll02 = rootView.findViewById(id);
      if (ll02 == null) {
        break missingId;
      }

      id = R.id.rl_common;
      RelativeLayout rlCommon = rootView.findViewById(id);
      if (rlCommon == null) {
        break missingId;
      }

      id = R.id.rv_article;
      RecyclerView rvArticle = rootView.findViewById(id);
      if (rvArticle == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      return new ActivityArticleSearchBinding((LinearLayout) rootView, etSearch, flCommon, ivDel,
          ivEtDel, ivFinish, ll02, rlCommon, rvArticle, srlView);
    }
    // getResourceName gives the package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
