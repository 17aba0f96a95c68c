/*
 * Binds the item_share_content_user layout, a ConstraintLayout root with an avatar, gender icon,
 * nickname, state, city and duration views. inflate creates the tree and then delegates to bind.
 * bind resolves every child by id in field order and either returns a full binding or throws
 * naming the first id it could not find. The fields are public and final, so callers fill them in
 * directly and cannot swap them for other views.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemShareContentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All six ids in this layout carry a widgets_ prefix, for example widgets_city_tv for this
   * field.
   */
  @NonNull
  public final AppCompatTextView cityTv;

  @NonNull
  public final AppCompatTextView durationTv;

  @NonNull
  public final AppCompatImageView genderImv;

  /**
   * Found under R.id.widgets_imv; the field name gives it a different name.
   */
  @NonNull
  public final CircleImageView avatarImv;

  /**
   * Declared as plain TextView while the city and duration fields are AppCompatTextView; the field
   * type must stay compatible with the view class in the layout, or the typed lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final TextView stateTv;

  private ItemShareContentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cityTv, @NonNull AppCompatTextView durationTv,
      @NonNull AppCompatImageView genderImv, @NonNull CircleImageView avatarImv,
      @NonNull TextView nicknameTv, @NonNull TextView stateTv) {
    this.rootView = rootView;
    this.cityTv = cityTv;
    this.durationTv = durationTv;
    this.genderImv = genderImv;
    this.avatarImv = avatarImv;
    this.nicknameTv = nicknameTv;
    this.stateTv = stateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareContentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareContentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the ConstraintLayout root that bind casts;
    // parent, when given, only contributes layout params until addView runs.
    View root = inflater.inflate(R.layout.item_share_content_user, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareContentUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if several views are absent the message names widgets_city_tv.
      id = R.id.widgets_city_tv;
      AppCompatTextView cityTv = rootView.findViewById(id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.widgets_duration_tv;
      AppCompatTextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.widgets_gender_imv;
      AppCompatImageView genderImv = rootView.findViewById(id);
      if (genderImv == null) {
        break missingId;
      }

      id = R.id.widgets_imv;
      CircleImageView avatarImv = rootView.findViewById(id);
      if (avatarImv == null) {
        break missingId;
      }

      id = R.id.widgets_nickname_tv;
      TextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.widgets_state_tv;
      TextView stateTv = rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemShareContentUserBinding((ConstraintLayout) rootView, cityTv, durationTv,
          genderImv, avatarImv, nicknameTv, stateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
