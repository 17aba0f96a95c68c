/*
 * Sends every label request, whether for an axis, bar, bubble, candle, pie, radar or plain entry,
 * through formatNumber, so a subclass that overrides that one method changes all of them. The
 * overriding methods a and b delegate the same way, and their extra arguments are ignored.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;

public abstract class FloatValueFormatter implements f51, h51 {

    /**
     * The default is String.valueOf, so 3f prints as 3.0 and 2.5f as 2.5.
     */
    public String formatNumber(float f) {
        return String.valueOf(f);
    }

    @Override
    @Deprecated
    public String a(float value, s31 axis) {
        return formatNumber(value);
    }

    @Override
    @Deprecated
    public String b(float value, Entry entry, int dataSetIndex, u81 state) {
        return formatNumber(value);
    }

    public String formatAxis(float value, s31 axis) {
        return formatNumber(value);
    }

    /**
     * The bar, entry and radar methods format entry.c(), bubble formats entry.p() and candle
     * formats entry.s(); the methods that take a value format that value and ignore the entry.
     */
    public String formatBar(BarEntry entry) {
        return formatNumber(entry.c());
    }

    public String formatBarValue(float value, BarEntry barEntry) {
        return formatNumber(value);
    }

    public String formatBubble(BubbleEntry entry) {
        return formatNumber(entry.p());
    }

    public String formatCandle(CandleEntry entry) {
        return formatNumber(entry.s());
    }

    public String formatPie(float value, PieEntry entry) {
        return formatNumber(value);
    }

    public String formatEntry(Entry entry) {
        return formatNumber(entry.c());
    }

    public String formatRadar(RadarEntry entry) {
        return formatNumber(entry.c());
    }

}
