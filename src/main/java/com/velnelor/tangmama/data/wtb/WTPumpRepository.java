/*
 * Builds per-day chart models from pump log records: buildModel keeps the records timed on the
 * given day, sorts them by second of the day, and treats each record's basal and bolus speeds as
 * holding until the next record. It fills step-line entries, groups runs of equal basal speed and
 * of non-zero bolus into inject records, and sums their values into day totals.
 */
package com.velnelor.tangmama.data.wtb;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.mikephil.charting.data.Entry;
import com.velnelor.tangmama.data.wtb.model.WTChartModel;
import com.velnelor.tangmama.data.wtb.model.WTInjectRecord;
import com.velnelor.tangmama.data.wtb.sdk.WTKit;
import com.velnelor.tangmama.entity.WTDeviceRecord;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Turns the pump's log records into day charts: each record's basal and bolus rates hold until the
 * next record. X values are minutes of the day (0..1440), inject start/end are seconds of the day.
 */
public class WTPumpRepository {
    private static final String KEY_LAST_SCAN_DATE = "last_scan_date";
    private final SharedPreferences preferences;

    public WTPumpRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveLastScanDate(long time) {
        preferences.edit().putLong(KEY_LAST_SCAN_DATE, time).apply();
    }

    public LiveData<WTChartModel> getChartModel(List<WTDeviceRecord> records, Calendar calendar) {
        return new MutableLiveData<>(buildModel(records, calendar));
    }

    /**
     * The 7 days ending with calendar's day, oldest first.
     */
    public LiveData<List<WTChartModel>> getChartModel7(List<WTDeviceRecord> records, Calendar calendar) {
        List<WTChartModel> models = new ArrayList<>();
        // i runs 6 down to 0, so the first model is six days before calendar's day and the last is
        // that day itself.
        for (int i = 6; i >= 0; i--) {
            Calendar day = (Calendar) calendar.clone();
            day.add(Calendar.DAY_OF_MONTH, -i);
            models.add(buildModel(records, day));
        }
        return new MutableLiveData<>(models);
    }

    private WTChartModel buildModel(List<WTDeviceRecord> records, Calendar calendar) {
        WTChartModel model = new WTChartModel((Calendar) calendar.clone());
        if (records == null) {
            return model;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar dayStart = (Calendar) calendar.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long start = dayStart.getTimeInMillis();
        // The window is [midnight, midnight + 24 h); a record at exactly the next midnight belongs
        // to the next day.
        long end = start + 24L * 3600 * 1000;
        // Seconds of the day for each record of that day, in time order.
        List<long[]> points = new ArrayList<>();
        for (WTDeviceRecord record : records) {
            // Records with no date or an unparsable one are skipped.
            if (record.getDateTime() == null) continue;
            try {
                long time = format.parse(record.getDateTime()).getTime();
                if (time >= start && time < end) {
                    points.add(new long[]{(time - start) / 1000, record.getBasalRate(), record.getBolusRate()});
                }
            } catch (ParseException ignored) {
            }
        }
        Collections.sort(points, (a, b) -> Long.compare(a[0], b[0]));
        BigDecimal totalRate = BigDecimal.ZERO;
        BigDecimal totalBig = BigDecimal.ZERO;
        WTInjectRecord rate = null;
        WTInjectRecord big = null;
        List<Entry> bigEntries = null;
        for (int i = 0; i < points.size(); i++) {
            long from = points.get(i)[0];
            // The last point spans zero seconds, ending where it starts. Example: points at 28800
            // and 30600 s give the first span 480 to 510 minutes.
            long to = i + 1 < points.size() ? points.get(i + 1)[0] : from;
            float basal = WTKit.getSpeed((int) points.get(i)[1]);
            float bolus = WTKit.getSpeed((int) points.get(i)[2]);
            // Basal: one record per run of the same speed.
            if (rate == null || rate.getSpeed() != basal) {
                // A new run starts when the speed changes; a zero speed ends the run and records
                // nothing until a non-zero speed returns.
                rate = basal > 0 ? newRecord(from, basal) : null;
                if (rate != null) model.getRateInjectRecords().add(rate);
            }
            // Two entries per point draw a flat step from from to to in minutes, zero-speed spans
            // included.
            model.getRateEntres().add(new Entry(from / 60f, basal));
            model.getRateEntres().add(new Entry(to / 60f, basal));
            if (rate != null) {
                // WTKit.getValue gets the speed and the span length in seconds; its result grows
                // the current run and the day total.
                float value = WTKit.getValue(basal, to - from);
                extend(rate, to, value);
                totalRate = totalRate.add(BigDecimal.valueOf(value));
            }
            // Bolus: one record and one filled series per run of non-zero bolus.
            if (bolus > 0) {
                // A run opens with a zero entry at its start so the filled series rises from the
                // axis.
                if (big == null) {
                    big = newRecord(from, bolus);
                    model.getBigInjectRecords().add(big);
                    bigEntries = new ArrayList<>();
                    bigEntries.add(new Entry(from / 60f, 0));
                    model.getBigsEntres().add(bigEntries);
                }
                bigEntries.add(new Entry(from / 60f, bolus));
                bigEntries.add(new Entry(to / 60f, bolus));
                float value = WTKit.getValue(bolus, to - from);
                extend(big, to, value);
                totalBig = totalBig.add(BigDecimal.valueOf(value));
            } else if (big != null) {
                // The first zero-bolus point closes the run with a zero entry at its time, so the
                // next non-zero bolus opens a new series.
                bigEntries.add(new Entry(from / 60f, 0));
                big = null;
            }
        }
        // A run still open after the last point is brought back to zero at its end, which equals
        // the last point's time.
        if (big != null) {
            bigEntries.add(new Entry(big.getEnd() / 60f, 0));
        }
        model.setTotalRateValue(totalRate);
        model.setTotalBigValue(totalBig);
        return model;
    }

    private static WTInjectRecord newRecord(long from, float speed) {
        WTInjectRecord record = new WTInjectRecord();
        record.setStart(from);
        record.setEnd(from);
        record.setSpeed(speed);
        return record;
    }

    private static void extend(WTInjectRecord record, long to, float value) {
        record.setEnd(to);
        // Duration is in seconds, since start and to are seconds of the day.
        record.setDuration(to - record.getStart());
        record.setValue(record.getValue() + value);
    }
}
