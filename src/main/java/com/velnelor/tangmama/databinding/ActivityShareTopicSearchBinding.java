/*
 * Binds the search field, two image buttons and the result list of the activity_share_topic_search
 * layout to final fields of a LinearLayout-rooted binding. Both inflate overloads delegate to
 * bind. bind checks each id in order, builds the binding once all are found, and otherwise throws
 * for the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityShareTopicSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTopicSearch;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivTopicSearchClear;

  @NonNull
  public final RecyclerView rvView;

  private ActivityShareTopicSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etTopicSearch, @NonNull ImageView ivFinish,
      @NonNull ImageView ivTopicSearchClear, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.etTopicSearch = etTopicSearch;
    this.ivFinish = ivFinish;
    this.ivTopicSearchClear = ivTopicSearchClear;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareTopicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, as addView is called on it directly.
   */
  @NonNull
  public static ActivityShareTopicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching and makes it return the layout root rather than the
    // parent; attachment, if wanted, is done by addView just below.
    View root = inflater.inflate(R.layout.activity_share_topic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may come from any inflation, but it must be a LinearLayout; the cast at the end
   * throws ClassCastException otherwise, though only once all four views are found.
   */
  @NonNull
  public static ActivityShareTopicSearchBinding bind(@NonNull View rootView) {
    // The id of the first missing view is left in `id` for the error message.
    int id;
    // On a failed lookup the break skips the return and leaves id set to that view. If
    // iv_topic_search_clear is missing, for example, the error names it and rv_view is never
    // looked up.
    missingId: {
      id = R.id.et_topic_search;
      EditText etTopicSearch = rootView.findViewById(id);
      if (etTopicSearch == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_topic_search_clear;
      ImageView ivTopicSearchClear = rootView.findViewById(id);
      if (ivTopicSearchClear == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      return new ActivityShareTopicSearchBinding((LinearLayout) rootView, etTopicSearch, ivFinish,
          ivTopicSearchClear, rvView);
    }
    // Resolves the int id to its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
