/*
 * Single-method callback returning an int index for an Entry and EntryDataSet.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface EntryIndexFinder {
   int findIndex(int index, Entry entry, EntryDataSet dataSet);
}
