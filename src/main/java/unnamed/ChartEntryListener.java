/*
 * Callbacks for chart Entry selection, deselection and a change to a ChartDataSet.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ChartEntryListener {
   void onEntrySelected(Entry e);
   
   void onEntryDeselected(Entry e);
   
   void onDataSetChanged(ChartDataSet<?> dataSet);
}
