/*
 * Binds a left-side chat message that shows a text and a list of images, under a LinearLayout
 * root. inflate creates the root and bind finds the RecyclerView, content text and time text by
 * ID, so a binding holds all three or bind throws a NullPointerException naming the missing ID.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatImageAndTextLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  private ItemChatImageAndTextLeftBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView imageRecycler, @NonNull TextView contentText,
      @NonNull TextView timeText) {
    this.root = root;
    this.imageRecycler = imageRecycler;
    this.contentText = contentText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemChatImageAndTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageAndTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the LinearLayout root rather than parent, which bind
    // needs for its cast; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_image_and_text_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageAndTextLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageList is looked up first, so a layout missing it reports imageList even when the text
      // views are missing too.
      id = R.id.imageList;
      RecyclerView imageRecycler = rootView.findViewById(id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.tv_chat_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException; contentText and
      // timeText share a type, so their order here must match the constructor's.
      return new ItemChatImageAndTextLeftBinding((LinearLayout) rootView, imageRecycler,
          contentText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
