package unnamed;

import java.util.List;

/**
 * Collection of IndicatorConfig2 data sets. The constructors delegate to DataSetCollection.
 */
public class ValueEntryList extends DataSetCollection<IndicatorConfig2>    {






    public ValueEntryList() {

    }

    public ValueEntryList(List<IndicatorConfig2> yVals) {
        super(yVals);
    }


    public ValueEntryList(IndicatorConfig2... yVals) {
        super(yVals);
    }


    /**
     * Returns the largest size among the data sets, or 0 if none is greater.
     */
    public float getMaxValue() {
        // Because max starts at 0, an empty collection or all-negative sizes return 0.
        float max = 0;
        for (IndicatorConfig2 entry : dataSets) {
            float size = entry.getSize();
            if (size > max) {
                max = size;
            }
        }
        return max;
    }


}
