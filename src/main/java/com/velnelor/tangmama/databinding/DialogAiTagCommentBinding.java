/*
 * Holds typed references to the views of the dialog_ai_tag_comment layout under a ConstraintLayout
 * root: three text views, an image view, an edit field and a recycler list. The inflate overloads
 * inflate the layout and pass the root to bind, which looks up the six children by ID and builds
 * the binding only when all are present. Otherwise it throws with the name of the first missing
 * ID.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogAiTagCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText editAiComment;

  @NonNull
  public final RecyclerView rvAiTag;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every child lookup has returned a view.
   */
  private DialogAiTagCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView close, @NonNull TextView confirm, @NonNull EditText editAiComment,
      @NonNull RecyclerView rvAiTag, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.editAiComment = editAiComment;
    this.rvAiTag = rvAiTag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiTagCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiTagCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added below, so a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_ai_tag_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiTagCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id is assigned before each search so
    // the error below reports exactly that ID.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.editAiComment;
      // The cast fixes the field's type, so changing this view to another class in the layout
      // makes bind throw ClassCastException.
      EditText editAiComment = (EditText) rootView.findViewById(id);
      if (editAiComment == null) {
        break missingId;
      }

      id = R.id.rv_ai_tag;
      RecyclerView rvAiTag = (RecyclerView) rootView.findViewById(id);
      if (rvAiTag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast without a lookup, so the layout's outer element must be a
      // ConstraintLayout.
      return new DialogAiTagCommentBinding((ConstraintLayout) rootView, cancel, close, confirm,
          editAiComment, rvAiTag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
