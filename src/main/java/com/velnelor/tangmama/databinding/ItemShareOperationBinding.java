/*
 * Binds the share-operation row's three click areas and two count labels by id under a parent
 * view. Unlike bindings that inflate a detached root, inflate here inflates the layout straight
 * into the given parent and then binds the parent itself, so getRoot returns that parent and the
 * parent must not be null. bind looks the five views up in a fixed order. It either returns a
 * binding holding all of them or throws, naming the first id it could not find.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import java.util.Objects;

public final class ItemShareOperationBinding implements ViewBinding {
  /**
   * The view the ids were searched under; when the binding comes from inflate this is the caller's
   * parent, not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout commentsClick;

  @NonNull
  public final TextView commentsTv;

  @NonNull
  public final LinearLayout niceClick;

  @NonNull
  public final TextView niceTv;

  @NonNull
  public final LinearLayout shareClick;

  private ItemShareOperationBinding(@NonNull View rootView, @NonNull LinearLayout commentsClick,
      @NonNull TextView commentsTv, @NonNull LinearLayout niceClick, @NonNull TextView niceTv,
      @NonNull LinearLayout shareClick) {
    this.rootView = rootView;
    this.commentsClick = commentsClick;
    this.commentsTv = commentsTv;
    this.niceClick = niceClick;
    this.niceTv = niceTv;
    this.shareClick = shareClick;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareOperationBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view's
    // id, so the code after the block runs only on failure; a full set of five views returns from
    // inside it.
    missingId: {
      id = R.id.widget_comments_click;
      LinearLayout commentsClick = rootView.findViewById(id);
      if (commentsClick == null) {
        break missingId;
      }

      id = R.id.widget_comments_tv;
      TextView commentsTv = rootView.findViewById(id);
      if (commentsTv == null) {
        break missingId;
      }

      id = R.id.widget_nice_click;
      LinearLayout niceClick = rootView.findViewById(id);
      if (niceClick == null) {
        break missingId;
      }

      id = R.id.widget_nice_tv;
      TextView niceTv = rootView.findViewById(id);
      if (niceTv == null) {
        break missingId;
      }

      id = R.id.widget_share_click;
      LinearLayout shareClick = rootView.findViewById(id);
      if (shareClick == null) {
        break missingId;
      }

      return new ItemShareOperationBinding(rootView, commentsClick, commentsTv, niceClick, niceTv,
          shareClick);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemShareOperationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the layout is inflated into parent and parent then becomes the root;
    // with no parent there is nothing to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_share_operation, parent);
    return bind(parent);
  }
}
