/*
 * Binds the five views of the course dialog layout, held in a LinearLayout root, to typed fields.
 * inflate builds the layout and forwards its root to bind; bind may also be called on a root
 * inflated elsewhere. Lookups run in field order, and the first id not found ends binding with a
 * NullPointerException that names it, so a returned instance always has every field set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdvertClose;

  @NonNull
  public final TextView ivAdvertContent;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private DialogCourseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAdvertClose, @NonNull TextView ivAdvertContent,
      @NonNull ImageView ivCourse, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.ivAdvertClose = ivAdvertClose;
    this.ivAdvertContent = ivAdvertContent;
    this.ivCourse = ivCourse;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root and not parent; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_course, parent, false);
    // attachToParent true needs a non-null parent, since the view is added to it on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup; for example, if time is absent, the break leaves with
    // R.id.time, and title is never searched.
    missingId: {
      id = R.id.iv_advert_close;
      AppCompatImageView ivAdvertClose = rootView.findViewById(id);
      if (ivAdvertClose == null) {
        break missingId;
      }

      id = R.id.ivAdvertContent;
      TextView ivAdvertContent = rootView.findViewById(id);
      if (ivAdvertContent == null) {
        break missingId;
      }

      id = R.id.iv_course;
      ImageView ivCourse = rootView.findViewById(id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a LinearLayout, because rootView is
      // cast before construction.
      return new DialogCourseBinding((LinearLayout) rootView, ivAdvertClose, ivAdvertContent,
          ivCourse, time, title);
    }
    // Converts the stored id to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
