/*
 * Holds typed references to the views of the activity_data_collect layout: a chart widget from
 * this app, a list, a refresh container and a close image under a LinearLayout root. inflate
 * builds the tree and calls bind. bind finds the four children by id, casts them and constructs
 * the binding, or throws a NullPointerException naming the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.ChartCollectLineView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDataCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Chart widget type from this app's widget package; the view under ccl_view must be of this
   * type, or the cast in bind throws.
   */
  @NonNull
  public final ChartCollectLineView cclView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RecyclerView rvDataCollect;

  /**
   * Refresh container from the imported refresh library; the binding holds it without setting any
   * listeners.
   */
  @NonNull
  public final SmartRefreshLayout srlView;

  private ActivityDataCollectBinding(@NonNull LinearLayout root,
      @NonNull ChartCollectLineView cclView, @NonNull ImageView ivFinish,
      @NonNull RecyclerView rvDataCollect, @NonNull SmartRefreshLayout srlView) {
    this.root = root;
    this.cclView = cclView;
    this.ivFinish = ivFinish;
    this.rvDataCollect = rvDataCollect;
    this.srlView = srlView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDataCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives parent-suited layout params without attaching;
    // attaching, if requested, happens only through addView.
    View root = inflater.inflate(R.layout.activity_data_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // ccl_view is checked first and srl_view last, so if both are missing the message names
    // ccl_view.
    missingId: {
      id = R.id.ccl_view;
      ChartCollectLineView cclView = (ChartCollectLineView) rootView.findViewById(id);
      if (cclView == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = (ImageView) rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.rv_data_collect;
      RecyclerView rvDataCollect = (RecyclerView) rootView.findViewById(id);
      if (rvDataCollect == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = (SmartRefreshLayout) rootView.findViewById(id);
      if (srlView == null) {
        break missingId;
      }

      // All four lookups succeeded; rootView is cast to LinearLayout and throws ClassCastException
      // if it is another type.
      return new ActivityDataCollectBinding((LinearLayout) rootView, cclView, ivFinish,
          rvDataCollect, srlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
