/*
 * Binds the item_share_food_element layout's eleven views: two plain text views, a PieChart from
 * the MPAndroidChart library, a RecyclerViewAtViewPager2, a ToggleButton, five total text views
 * and a ConstraintLayout group. inflate adds the layout's views to the required parent and binds
 * from it, so the parent is the root. bind resolves the eleven ids one by one and throws a
 * NullPointerException naming the first that is missing, so a binding exists only when every field
 * is non-null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.RecyclerViewAtViewPager2;
import com.github.mikephil.charting.charts.PieChart;

import java.util.Objects;

public final class ItemShareFoodElementBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind accepts any root and does not cast it, unlike the
   * standalone-root bindings.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final AppCompatTextView appCompatTextView5;

  @NonNull
  public final PieChart widgetElementPiechart;

  @NonNull
  public final RecyclerViewAtViewPager2 widgetRecyclerview;

  @NonNull
  public final ToggleButton widgetToggleBtn;

  @NonNull
  public final AppCompatTextView widgetTotalCarbohydratesTv;

  @NonNull
  public final AppCompatTextView widgetTotalEnergyTv;

  @NonNull
  public final AppCompatTextView widgetTotalFatTv;

  @NonNull
  public final AppCompatTextView widgetTotalProteinTv;

  @NonNull
  public final AppCompatTextView widgetTotalWeightTv;

  @NonNull
  public final ConstraintLayout widgetsElementsGroup;

  private ItemShareFoodElementBinding(@NonNull View rootView,
      @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatTextView appCompatTextView5,
      @NonNull PieChart widgetElementPiechart,
      @NonNull RecyclerViewAtViewPager2 widgetRecyclerview, @NonNull ToggleButton widgetToggleBtn,
      @NonNull AppCompatTextView widgetTotalCarbohydratesTv,
      @NonNull AppCompatTextView widgetTotalEnergyTv, @NonNull AppCompatTextView widgetTotalFatTv,
      @NonNull AppCompatTextView widgetTotalProteinTv,
      @NonNull AppCompatTextView widgetTotalWeightTv,
      @NonNull ConstraintLayout widgetsElementsGroup) {
    this.rootView = rootView;
    this.appCompatTextView4 = appCompatTextView4;
    this.appCompatTextView5 = appCompatTextView5;
    this.widgetElementPiechart = widgetElementPiechart;
    this.widgetRecyclerview = widgetRecyclerview;
    this.widgetToggleBtn = widgetToggleBtn;
    this.widgetTotalCarbohydratesTv = widgetTotalCarbohydratesTv;
    this.widgetTotalEnergyTv = widgetTotalEnergyTv;
    this.widgetTotalFatTv = widgetTotalFatTv;
    this.widgetTotalProteinTv = widgetTotalProteinTv;
    this.widgetTotalWeightTv = widgetTotalWeightTv;
    this.widgetsElementsGroup = widgetsElementsGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFoodElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent because parent is non-null; bind then finds all
    // eleven views among parent's descendants.
    inflater.inflate(R.layout.item_share_food_element, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemShareFoodElementBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The order of checks decides which id is reported. With both widget_element_piechart and
    // widget_total_fat_tv absent, the block exits at the pie chart, the third lookup, and the fat
    // text is never reached.
    missingId: {
      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = rootView.findViewById(id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView5;
      AppCompatTextView appCompatTextView5 = rootView.findViewById(id);
      if (appCompatTextView5 == null) {
        break missingId;
      }

      id = R.id.widget_element_piechart;
      // PieChart is assigned from the generic findViewById, so a non-chart view under this id
      // fails with ClassCastException instead of the missing-view message.
      PieChart widgetElementPiechart = rootView.findViewById(id);
      if (widgetElementPiechart == null) {
        break missingId;
      }

      id = R.id.widget_recyclerview;
      RecyclerViewAtViewPager2 widgetRecyclerview = rootView.findViewById(id);
      if (widgetRecyclerview == null) {
        break missingId;
      }

      id = R.id.widget_toggle_btn;
      ToggleButton widgetToggleBtn = rootView.findViewById(id);
      if (widgetToggleBtn == null) {
        break missingId;
      }

      id = R.id.widget_total_carbohydrates_tv;
      AppCompatTextView widgetTotalCarbohydratesTv = rootView.findViewById(id);
      if (widgetTotalCarbohydratesTv == null) {
        break missingId;
      }

      id = R.id.widget_total_energy_tv;
      AppCompatTextView widgetTotalEnergyTv = rootView.findViewById(id);
      if (widgetTotalEnergyTv == null) {
        break missingId;
      }

      id = R.id.widget_total_fat_tv;
      AppCompatTextView widgetTotalFatTv = rootView.findViewById(id);
      if (widgetTotalFatTv == null) {
        break missingId;
      }

      id = R.id.widget_total_protein_tv;
      AppCompatTextView widgetTotalProteinTv = rootView.findViewById(id);
      if (widgetTotalProteinTv == null) {
        break missingId;
      }

      id = R.id.widget_total_weight_tv;
      AppCompatTextView widgetTotalWeightTv = rootView.findViewById(id);
      if (widgetTotalWeightTv == null) {
        break missingId;
      }

      // The ConstraintLayout group is looked up last, so its absence is reported only after the
      // ten earlier views are all found.
      id = R.id.widgets_elements_group;
      ConstraintLayout widgetsElementsGroup = rootView.findViewById(id);
      if (widgetsElementsGroup == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by id. Swapping
      // two same-typed arguments, such as two of the five total text views, would still compile
      // but pair fields with the wrong views.
      return new ItemShareFoodElementBinding(rootView, appCompatTextView4, appCompatTextView5,
          widgetElementPiechart, widgetRecyclerview, widgetToggleBtn, widgetTotalCarbohydratesTv,
          widgetTotalEnergyTv, widgetTotalFatTv, widgetTotalProteinTv, widgetTotalWeightTv,
          widgetsElementsGroup);
    }
    // getResourceName turns the saved id into a name of the package:type/entry form for the
    // message; for example, it ends in id/widget_toggle_btn when the toggle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
