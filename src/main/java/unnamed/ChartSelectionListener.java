package unnamed;

import com.github.mikephil.charting.data.Entry;

/**
 * Receives chart selection changes. A selection also passes a Vector2 along with the entry.
 */
public interface ChartSelectionListener {


    /**
     * Called when a value has been selected inside the chart.
     *
     * @param e          selected Entry
     */
    void onValueSelected(Entry e, Vector2 vector2);

    /**
     * Called when nothing has been selected or an "un-select" has been made.
     */
    void onNothingSelected();
}
