/*
 * Binds the item_course_detail_01 layout, a LinearLayout root with one title TextView found by id.
 * inflate builds the tree and bind looks up that single child, throwing with its resource name
 * when it is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemCourseDetail01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCourseDetailTitle;

  /**
   * bind fills this with the same view object as tvCourseDetailTitle, so a change made through
   * either field affects one TextView.
   */
  @NonNull
  public final TextView titleText;

  private ItemCourseDetail01Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCourseDetailTitle,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.tvCourseDetailTitle = tvCourseDetailTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseDetail01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params while inflating. The view is added to it only when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static ItemCourseDetail01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_detail_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetail01Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_course_detail_title;
      TextView tvCourseDetailTitle = (TextView) rootView.findViewById(id);
      if (tvCourseDetailTitle == null) {
        break missingId;
      }

      // The single lookup result is passed as both the tvCourseDetailTitle and the titleText
      // argument.
      return new ItemCourseDetail01Binding((LinearLayout) rootView, tvCourseDetailTitle,
          tvCourseDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
