/*
 * Binds the prenatal tab layout, rooted at a LinearLayout, to four typed fields: a date row
 * container, its date text, a completion text and a list. inflate creates the layout and delegates
 * to bind. bind checks each id in turn and throws, naming the first one that is absent, so a
 * returned binding never holds a null view.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class FragmentPrenatalTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout prenatalDateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView prenatalCompleteText;

  @NonNull
  public final TextView prenatalDateText;

  private FragmentPrenatalTabBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout prenatalDateLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView prenatalCompleteText, @NonNull TextView prenatalDateText) {
    this.rootView = rootView;
    this.prenatalDateLayout = prenatalDateLayout;
    this.recyclerView = recyclerView;
    this.prenatalCompleteText = prenatalCompleteText;
    this.prenatalDateText = prenatalDateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrenatalTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrenatalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view on its own; attachment happens only through addView
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_prenatal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrenatalTabBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    // Checks run in the order rl_prenatal_date, rv_view, tv_prenatal_complete, tv_prenatal_date,
    // and only the first missing view is reported. For example, with the last two absent, the
    // message names tv_prenatal_complete.
    missingId: {
      id = R.id.rl_prenatal_date;
      RelativeLayout prenatalDateLayout = rootView.findViewById(id);
      if (prenatalDateLayout == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_prenatal_complete;
      TextView prenatalCompleteText = rootView.findViewById(id);
      if (prenatalCompleteText == null) {
        break missingId;
      }

      id = R.id.tv_prenatal_date;
      TextView prenatalDateText = rootView.findViewById(id);
      if (prenatalDateText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      return new FragmentPrenatalTabBinding((LinearLayout) rootView, prenatalDateLayout,
          recyclerView, prenatalCompleteText, prenatalDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
