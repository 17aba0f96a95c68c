/*
 * Binds sixteen named children of the activity_personal_info layout, plus its RelativeLayout root,
 * to typed public fields. Both inflate overloads build the tree and pass its root to bind; bind
 * can also be called on an existing tree. bind looks each id up in a fixed order and builds the
 * binding only when every lookup succeeds. Otherwise it throws with the name of the first absent
 * id, so no instance ever carries a null field.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPersonalCard;

  @NonNull
  public final EditText etPersonalName;

  @NonNull
  public final EditText etPersonalNick;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPersonalHead;

  @NonNull
  public final ImageView ivPersonalSubmit;

  @NonNull
  public final RelativeLayout rlMineClear;

  @NonNull
  public final RelativeLayout rlPersonalAddress;

  @NonNull
  public final RelativeLayout rlPersonalDate;

  @NonNull
  public final RelativeLayout rlPersonalHead;

  /**
   * Despite its rl prefix this field is typed LinearLayout. The view under rl_personal_nick must
   * be a LinearLayout or its lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlPersonalNick;

  @NonNull
  public final RelativeLayout rlPersonalPassword;

  @NonNull
  public final RelativeLayout rlPersonalPhone;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvPersonalDate;

  @NonNull
  public final TextView tvPersonalPhone;

  /**
   * Private, so only bind creates instances, and only after all sixteen lookups returned non-null
   * views. The argument order must match the order bind passes them, since several parameters
   * share a type.
   */
  private ActivityPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPersonalCard, @NonNull EditText etPersonalName,
      @NonNull EditText etPersonalNick, @NonNull ImageView ivClose,
      @NonNull ImageView ivPersonalHead, @NonNull ImageView ivPersonalSubmit,
      @NonNull RelativeLayout rlMineClear, @NonNull RelativeLayout rlPersonalAddress,
      @NonNull RelativeLayout rlPersonalDate, @NonNull RelativeLayout rlPersonalHead,
      @NonNull LinearLayout rlPersonalNick, @NonNull RelativeLayout rlPersonalPassword,
      @NonNull RelativeLayout rlPersonalPhone, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvPersonalDate, @NonNull TextView tvPersonalPhone) {
    this.rootView = rootView;
    this.etPersonalCard = etPersonalCard;
    this.etPersonalName = etPersonalName;
    this.etPersonalNick = etPersonalNick;
    this.ivClose = ivClose;
    this.ivPersonalHead = ivPersonalHead;
    this.ivPersonalSubmit = ivPersonalSubmit;
    this.rlMineClear = rlMineClear;
    this.rlPersonalAddress = rlPersonalAddress;
    this.rlPersonalDate = rlPersonalDate;
    this.rlPersonalHead = rlPersonalHead;
    this.rlPersonalNick = rlPersonalNick;
    this.rlPersonalPassword = rlPersonalPassword;
    this.rlPersonalPhone = rlPersonalPhone;
    this.rlTitle = rlTitle;
    this.tvPersonalDate = tvPersonalDate;
    this.tvPersonalPhone = tvPersonalPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leaves the block with its id.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. A tree
      // lacking both et_personal_card and tv_personal_phone reports only et_personal_card.
      id = R.id.et_personal_card;
      EditText etPersonalCard = rootView.findViewById(id);
      if (etPersonalCard == null) {
        break missingId;
      }

      id = R.id.et_personal_name;
      EditText etPersonalName = rootView.findViewById(id);
      if (etPersonalName == null) {
        break missingId;
      }

      id = R.id.et_personal_nick;
      EditText etPersonalNick = rootView.findViewById(id);
      if (etPersonalNick == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_personal_head;
      ImageView ivPersonalHead = rootView.findViewById(id);
      if (ivPersonalHead == null) {
        break missingId;
      }

      id = R.id.iv_personal_submit;
      ImageView ivPersonalSubmit = rootView.findViewById(id);
      if (ivPersonalSubmit == null) {
        break missingId;
      }

      id = R.id.rl_mine_clear;
      RelativeLayout rlMineClear = rootView.findViewById(id);
      if (rlMineClear == null) {
        break missingId;
      }

      id = R.id.rl_personal_address;
      RelativeLayout rlPersonalAddress = rootView.findViewById(id);
      if (rlPersonalAddress == null) {
        break missingId;
      }

      id = R.id.rl_personal_date;
      RelativeLayout rlPersonalDate = rootView.findViewById(id);
      if (rlPersonalDate == null) {
        break missingId;
      }

      id = R.id.rl_personal_head;
      RelativeLayout rlPersonalHead = rootView.findViewById(id);
      if (rlPersonalHead == null) {
        break missingId;
      }

      id = R.id.rl_personal_nick;
      // findViewById's generic result is cast on assignment, so a view under this id that is not a
      // LinearLayout throws ClassCastException rather than breaking out.
      LinearLayout rlPersonalNick = rootView.findViewById(id);
      if (rlPersonalNick == null) {
        break missingId;
      }

      id = R.id.rl_personal_password;
      RelativeLayout rlPersonalPassword = rootView.findViewById(id);
      if (rlPersonalPassword == null) {
        break missingId;
      }

      id = R.id.rl_personal_phone;
      RelativeLayout rlPersonalPhone = rootView.findViewById(id);
      if (rlPersonalPhone == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_personal_date;
      TextView tvPersonalDate = rootView.findViewById(id);
      if (tvPersonalDate == null) {
        break missingId;
      }

      id = R.id.tv_personal_phone;
      TextView tvPersonalPhone = rootView.findViewById(id);
      if (tvPersonalPhone == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Otherwise this cast throws ClassCastException
      // even though every child was found.
      return new ActivityPersonalInfoBinding((RelativeLayout) rootView, etPersonalCard,
          etPersonalName, etPersonalNick, ivClose, ivPersonalHead, ivPersonalSubmit, rlMineClear,
          rlPersonalAddress, rlPersonalDate, rlPersonalHead, rlPersonalNick, rlPersonalPassword,
          rlPersonalPhone, rlTitle, tvPersonalDate, tvPersonalPhone);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact layout entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an exception rather than a partly filled binding. The message ends with that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
