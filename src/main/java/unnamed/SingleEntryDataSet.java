/*
 * Chart data holder limited to one EntryDataSet at position 0 of the inherited entries list.
 * Lookups by index or label can only ever match that set.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public class SingleEntryDataSet extends ChartDataSetBase<EntryDataSet> {

    public SingleEntryDataSet(EntryDataSet dataSet) {
        super(new EntryDataSet[]{dataSet});
    }

    public SingleEntryDataSet() {
    }

    public EntryDataSet getPrimary() {
        return entries.get(0);
    }

    @Override
    public EntryDataSet getEntryForIndex(int index) {

        // Any index other than 0 yields null.
        if (index == 0) {
            return getPrimary();
        } else {
            return null;
        }
    }

    @Override
    public EntryDataSet getEntryForLabel(String label, boolean ignoreCase) {
        // label must be non-null because equals is called on it; a mismatch returns null.
        EntryDataSet subDataSet = null;
        if (ignoreCase) {
            if (label.equalsIgnoreCase(entries.get(0).getLabel())) {
                subDataSet = entries.get(0);
            }
        } else {
            if (label.equals(entries.get(0).getLabel())) {
                subDataSet = entries.get(0);
            }
        }
        return subDataSet;
    }

    public float getTotalValue() {
        float totalVal = 0;
        // Sums c() over every entry of the primary set; an empty set gives 0.
        for (int i = 0; i < getPrimary().getEntryCount(); i++) {
            totalVal = totalVal + getPrimary().getEntryForIndex(i).c();
        }
        return totalVal;
    }

    public void setData(EntryDataSet entry) {
        // Replaces the set rather than adding to it, then calls notifyDataSetChanged.
        entries.clear();
        entries.add(entry);
        notifyDataSetChanged();
    }

    @Override
    public Entry getEntryForHighlight(Vector2 highlight) {
        // The x value is truncated, so 2.7 picks entry index 2.
        return getPrimary().getEntryForIndex((int) highlight.getX());
    }
}
