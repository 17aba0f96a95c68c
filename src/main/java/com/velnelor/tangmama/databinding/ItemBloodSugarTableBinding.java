/*
 * Binds a blood sugar table row: a LinearLayout root holding day and month labels, twelve numbered
 * cell TextViews and a horizontal scroll view from the table package. inflate creates the root
 * from the layout and bind fills every field by ID lookup, so a caller gets either a binding where
 * all fifteen child views are present or a NullPointerException naming the first absent ID. The
 * public final fields let callers write cell text directly without repeating findViewById.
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
import com.velnelor.ttq.table.CustomHorizontalScrollView;

public final class ItemBloodSugarTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView monthText;

  /**
   * Cells 01 to 12 map one-to-one to IDs tv_table_01 through tv_table_12 in bind; renumbering one
   * side without the other pairs a field with the wrong view.
   */
  @NonNull
  public final TextView tableCell01;

  @NonNull
  public final TextView tableCell02;

  @NonNull
  public final TextView tableCell03;

  @NonNull
  public final TextView tableCell04;

  @NonNull
  public final TextView tableCell05;

  @NonNull
  public final TextView tableCell06;

  @NonNull
  public final TextView tableCell07;

  @NonNull
  public final TextView tableCell08;

  @NonNull
  public final TextView tableCell09;

  @NonNull
  public final TextView tableCell10;

  @NonNull
  public final TextView tableCell11;

  @NonNull
  public final TextView tableCell12;

  /**
   * The layout's chs_view element must be this class or a subclass, since findViewById's result is
   * assigned to this type in bind and a different class fails there with ClassCastException.
   */
  @NonNull
  public final CustomHorizontalScrollView scrollView;

  /**
   * scrollView comes last here although bind finds it first; arguments are positional, so the call
   * in bind must keep this parameter order or views of the same type get swapped silently.
   */
  private ItemBloodSugarTableBinding(@NonNull LinearLayout root, @NonNull TextView dayText,
      @NonNull TextView monthText, @NonNull TextView tableCell01, @NonNull TextView tableCell02,
      @NonNull TextView tableCell03, @NonNull TextView tableCell04, @NonNull TextView tableCell05,
      @NonNull TextView tableCell06, @NonNull TextView tableCell07, @NonNull TextView tableCell08,
      @NonNull TextView tableCell09, @NonNull TextView tableCell10, @NonNull TextView tableCell11,
      @NonNull TextView tableCell12, @NonNull CustomHorizontalScrollView scrollView) {
    this.root = root;
    this.dayText = dayText;
    this.monthText = monthText;
    this.tableCell01 = tableCell01;
    this.tableCell02 = tableCell02;
    this.tableCell03 = tableCell03;
    this.tableCell04 = tableCell04;
    this.tableCell05 = tableCell05;
    this.tableCell06 = tableCell06;
    this.tableCell07 = tableCell07;
    this.tableCell08 = tableCell08;
    this.tableCell09 = tableCell09;
    this.tableCell10 = tableCell10;
    this.tableCell11 = tableCell11;
    this.tableCell12 = tableCell12;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBloodSugarTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBloodSugarTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the LinearLayout root rather than parent, which bind
    // needs; parent is only added to afterwards and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_blood_sugar_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBloodSugarTableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, scroll view first, then day, month and cells 01 to 12; only
    // the first absent ID is reported, e.g. if tv_table_03 and tv_table_07 are both missing the
    // message names tv_table_03 only.
    missingId: {
      id = R.id.chs_view;
      CustomHorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_sugar_table_day;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.tv_sugar_table_month;
      TextView monthText = rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.tv_table_01;
      TextView tableCell01 = rootView.findViewById(id);
      if (tableCell01 == null) {
        break missingId;
      }

      id = R.id.tv_table_02;
      TextView tableCell02 = rootView.findViewById(id);
      if (tableCell02 == null) {
        break missingId;
      }

      id = R.id.tv_table_03;
      TextView tableCell03 = rootView.findViewById(id);
      if (tableCell03 == null) {
        break missingId;
      }

      id = R.id.tv_table_04;
      TextView tableCell04 = rootView.findViewById(id);
      if (tableCell04 == null) {
        break missingId;
      }

      id = R.id.tv_table_05;
      TextView tableCell05 = rootView.findViewById(id);
      if (tableCell05 == null) {
        break missingId;
      }

      id = R.id.tv_table_06;
      TextView tableCell06 = rootView.findViewById(id);
      if (tableCell06 == null) {
        break missingId;
      }

      id = R.id.tv_table_07;
      TextView tableCell07 = rootView.findViewById(id);
      if (tableCell07 == null) {
        break missingId;
      }

      id = R.id.tv_table_08;
      TextView tableCell08 = rootView.findViewById(id);
      if (tableCell08 == null) {
        break missingId;
      }

      id = R.id.tv_table_09;
      TextView tableCell09 = rootView.findViewById(id);
      if (tableCell09 == null) {
        break missingId;
      }

      id = R.id.tv_table_10;
      TextView tableCell10 = rootView.findViewById(id);
      if (tableCell10 == null) {
        break missingId;
      }

      id = R.id.tv_table_11;
      TextView tableCell11 = rootView.findViewById(id);
      if (tableCell11 == null) {
        break missingId;
      }

      id = R.id.tv_table_12;
      TextView tableCell12 = rootView.findViewById(id);
      if (tableCell12 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemBloodSugarTableBinding((LinearLayout) rootView, dayText, monthText,
          tableCell01, tableCell02, tableCell03, tableCell04, tableCell05, tableCell06, tableCell07,
          tableCell08, tableCell09, tableCell10, tableCell11, tableCell12, scrollView);
    }
    // getResourceName maps the int ID left by the last failed lookup to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
