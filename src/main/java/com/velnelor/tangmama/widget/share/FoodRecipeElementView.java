/*
 * A vertical panel showing a recipe's nutrient totals, a pie chart of carbohydrate, protein and
 * fat, and a horizontal list of element values. Data enters only through setElementStatistics,
 * which hides the panel on null and otherwise binds the totals, the list and then the chart. The
 * toggle button calls setToggle, which shows or hides the totals group and colours the three
 * nutrient labels to match the pie slices. Layout params and default child params are forced to
 * wrap content in height.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.tangmama.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
/**
 * 食物元素View
 */
public class FoodRecipeElementView extends LinearLayout {

    private ToggleButton toggle;
    private ElementAdapter adapter;
    private PieChart pieChart;
    private RecyclerView recyclerView;
    private TextView tvWeight;
    private TextView tvCarbs;
    private TextView tvEnergy;
    private TextView tvFat;
    private TextView tvProtein;
    /**
     * The statistics last passed to setElementStatistics; the bind methods read from it and need
     * it non-null.
     */
    private ElementStatistics statistics;
    private View totalsGroup;

    public FoodRecipeElementView(@NonNull final Context context) {
        super(context);
        initView(context);
    }

    public FoodRecipeElementView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FoodRecipeElementView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_food_element, this, true);
        // In the layout preview only the inflated layout is shown; view lookups, chart setup and
        // the adapter are skipped.
        if (isInEditMode()) {
            return;
        }
        tvWeight = (TextView) findViewById(R.id.widget_total_weight_tv);
        tvCarbs = (TextView) findViewById(R.id.widget_total_carbohydrates_tv);
        tvProtein = (TextView) findViewById(R.id.widget_total_protein_tv);
        tvFat = (TextView) findViewById(R.id.widget_total_fat_tv);
        tvEnergy = (TextView) findViewById(R.id.widget_total_energy_tv);
        totalsGroup = findViewById(R.id.widgets_elements_group);

        toggle = (ToggleButton) findViewById(R.id.widget_toggle_btn);
        toggle.setOnCheckedChangeListener(this::onToggleChanged);

        pieChart = (PieChart) findViewById(R.id.widget_element_piechart);
        // The chart shows bare slices, with no description, entry labels, legend or percentage
        // conversion.
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(false);
        pieChart.getLegend().setEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.widget_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ElementAdapter();
        recyclerView.setAdapter(adapter);

        // Starts collapsed. This must come after the lookups above because setToggle uses
        // totalsGroup and the text views.
        setToggle(false);
    }

    private void bindTotals() {
        // Each total is formatted through its own string resource; the weight text comes from
        // getTotalWidget.
        tvWeight.setText(getResources().getString(R.string.widget_foodlib_total_weight_format, statistics.getTotalWidget()));
        tvCarbs.setText(getResources().getString(R.string.widget_foodlib_total_carbohydrates_format, statistics.getTotalCarbohydrates()));
        tvProtein.setText(getResources().getString(R.string.widget_foodlib_total_protein_format, statistics.getTotalProtein()));
        tvFat.setText(getResources().getString(R.string.widget_foodlib_total_fat_format, statistics.getTotalFat()));
        tvEnergy.setText(getResources().getString(R.string.widget_foodlib_total_energy_format, statistics.getTotalEnergy()));
        adapter.setList(statistics.getElements());
    }

    private void bindPieChart() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Slice order is carbohydrates, protein, fat. It must match the colour order passed to setColors
        // and the text colours in setToggle.
        entries.add(new PieEntry(statistics.getTotalCarbohydrates()));
        entries.add(new PieEntry(statistics.getTotalProtein()));
        entries.add(new PieEntry(statistics.getTotalFat()));
        // Values, highlight and icons are turned off so the slices carry no text and don't react
        // to taps.
        PieDataSet set = new PieDataSet(entries, null);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setDrawIcons(false);
        set.setColors(getResources().getColor(R.color.color_F6AB36), getResources().getColor(R.color.color_A2D352),
                getResources().getColor(R.color.color_02C3DA));

        // Reuses the chart's existing PieData on rebind and clears the old set's entries before
        // swapping in the new set.
        PieData data = pieChart.getData();
        if (null == data) {
            data = new PieData();
        } else {
            data.getDataSet().clear();
        }
        data.setDataSet(set);
        pieChart.setData(data);
        // postInvalidate makes the chart redraw with the new slices.
        pieChart.postInvalidate();
    }


    //收缩或者展开食物详情
    private void onToggleChanged(final CompoundButton buttonView, final boolean isChecked) {
        setToggle(isChecked);
    }

    public void setElementStatistics(final ElementStatistics statistics) {
        // On null the panel is hidden and the earlier texts and chart are left as they were.
        this.statistics = statistics;
        if (null == statistics) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            bindTotals();
            bindPieChart();
        }
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // The height is always overridden to WRAP_CONTENT, whatever the caller set, and the passed
        // params object itself is changed.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    public void setToggle(final boolean check) {
        // When expanded, the labels take the same three colours as the slices in the same carb,
        // protein, fat order; when collapsed, all three turn grey.
        if (check) {
            totalsGroup.setVisibility(VISIBLE);
            tvCarbs.setTextColor(getResources().getColor(R.color.color_F6AB36));
            tvProtein.setTextColor(getResources().getColor(R.color.color_A2D352));
            tvFat.setTextColor(getResources().getColor(R.color.color_02C3DA));
        } else {
            totalsGroup.setVisibility(GONE);
            tvCarbs.setTextColor(getResources().getColor(R.color.color_565656));
            tvProtein.setTextColor(getResources().getColor(R.color.color_565656));
            tvFat.setTextColor(getResources().getColor(R.color.color_565656));
        }
    }

    /**
     * Each list cell shows an element's name and its value formatted together with its unit
     * through one string resource.
     */
    public class ElementAdapter extends BaseQuickAdapter<ElementItem, BaseViewHolder> {

        public ElementAdapter() {
            super(R.layout.item_share_food_element_content);
        }

        @Override
        public void convert(@NotNull final BaseViewHolder helper, final ElementItem item) {
            helper.setText(R.id.widget_item_value_tv, getResources().getString(R.string.widget_foodlib_element_format, item.getValue(), item.getUnit()))
                    .setText(R.id.widget_item_name_tv, item.getName());
        }
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without explicit params also get a wrap-content height.
        LinearLayout.LayoutParams params = super.generateDefaultLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public interface ElementItem {
        String getName();

        float getValue();

        String getUnit();
    }

    /**
     * Source of all figures shown by the panel: the element list for the row plus the five totals
     * for the texts and chart.
     */
    public interface ElementStatistics {

        List<? extends ElementItem> getElements();

        float getTotalWidget();

        float getTotalCarbohydrates();

        float getTotalProtein();

        float getTotalFat();

        float getTotalEnergy();
    }
}
