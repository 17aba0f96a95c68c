/*
 * Binds a shrink ToggleButton and an AppTextView content view found under a given root. inflate
 * adds the item_share_entity_text views straight into the parent and binds from there, so the
 * parent is the root. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.AppTextView;

import java.util.Objects;

public final class ItemShareEntityTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ToggleButton toggleShrink;

  @NonNull
  public final AppTextView tvContent;

  private ItemShareEntityTextBinding(@NonNull View rootView, @NonNull ToggleButton toggleShrink,
      @NonNull AppTextView tvContent) {
    this.rootView = rootView;
    this.toggleShrink = toggleShrink;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareEntityTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.item_share_entity_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareEntityTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // tb_shrink is checked before tv_content, so when both are absent only tb_shrink is reported.
    missingId: {
      id = R.id.tb_shrink;
      ToggleButton toggleShrink = rootView.findViewById(id);
      if (toggleShrink == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemShareEntityTextBinding(rootView, toggleShrink, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
