/*
 * Checks, without a device, the decoding the hardware screens depend on: insulin pump history and
 * info frames, the pump repository's daily and weekly chart totals, a monitoring record's round
 * trip through its upload text and GZIP compression, and the scale decoder's live and final weight
 * frames. Each test builds its input inline and asserts on decoded values, so the expected numbers
 * can be traced from the bytes. Robolectric supplies the application context for the repository's
 * preferences and the main looper that is advanced before the scale callbacks are checked.
 */
package com.velnelor.tangmama.ui.mine.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obnovio.sdk.db.TutelagePackageData;
import com.obnovio.sdk.net.GZIP;
import com.obnovio.sdk.utils.JianhuDataUtils;
import com.obnovio.sdk.utils.JsonUtils;
import com.obnovio.sdk.utils.WTXUtils;
import com.velnelor.tangmama.data.wtb.WTPumpRepository;
import com.velnelor.tangmama.data.wtb.model.WTChartModel;
import com.velnelor.tangmama.entity.WTDeviceRecord;
import com.zenlator.app_sdk.entity.HistoryPumpBean;
import com.zenlator.app_sdk.entity.InfoBean;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import cn.cwkj.bluetooth.data.ByteEntity;
import unnamed.AdvertUuids;
import unnamed.BleScaleDecoder;
import unnamed.ScaleCallback;

/** The decoding and rules the device jobs rest on: pump frames and charts, monitor frames and records. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDecodingTest {

    @Test
    public void pumpFramesDecode() {
        // 2024-05-03 08:30:15, battery 90, drug 200 (signed byte), basal 160, bolus 320, index 7, event 0,1,2
        byte[] history = {24, 5, 3, 8, 30, 15, 90, (byte) 200, (byte) 160, 0, 64, 1, 7, 0, 0, 1, 2};
        HistoryPumpBean bean = new HistoryPumpBean(history, null);
        // The year byte 24 is read as 2024, and the date and time are written without zero
        // padding.
        assertEquals("2024-5-3 8:30:15", bean.getDateTime());
        // Rates are read low byte first: bytes 8-9 give 160 + 0×256 = 160, and bytes 10-11 give 64
        // + 1×256 = 320.
        assertEquals(160, bean.getBasalRate());
        assertEquals(320, bean.getBolusRate());
        assertEquals(7, bean.getIndex());
        // The event bytes 0, 1, 2 come back as the text "12".
        assertEquals("12", bean.getEvent());
        // Info frames carry the endian flag at byte 6 and the capacity at byte 16, and every other
        // byte stays zero.
        byte[] info = new byte[20];
        info[6] = 1;
        info[16] = 100;
        assertEquals(100, new InfoBean(info, 0).getCapacity());
        assertEquals(1, new InfoBean(info, 0).getEndian());
    }

    @Test
    public void pumpChartTotalsFollowTheRates() {
        Context context = RuntimeEnvironment.getApplication();
        // The repository is backed by a preferences file of the Robolectric test application.
        WTPumpRepository repository = new WTPumpRepository(context.getSharedPreferences("t", Context.MODE_PRIVATE));
        List<WTDeviceRecord> records = new ArrayList<>();
        records.add(record("2024-05-03 08:00:00", 160, 0));   // 1.0 U/h basal
        records.add(record("2024-05-03 09:00:00", 160, 1600)); // plus a 10 U/h bolus for 6 min
        records.add(record("2024-05-03 09:06:00", 160, 0));
        records.add(record("2024-05-03 10:00:00", 0, 0));
        Calendar day = Calendar.getInstance();
        // The reference day is noon on the records' date, and the Calendar keeps the current
        // milliseconds.
        day.set(2024, Calendar.MAY, 3, 12, 0, 0);
        WTChartModel model = repository.getChartModel(records, day).getValue();
        assertNotNull(model);
        // Basal runs at 1.0 U/h from 08:00 until the zero-rate record at 10:00, which is two
        // hours, so the total is 2.0 U.
        assertEquals(2.0, model.getTotalRateValue().doubleValue(), 0.001);
        // The 10 U/h bolus lasts from 09:00 to 09:06, a tenth of an hour, so 10 × 0.1 = 1.0 U.
        assertEquals(1.0, model.getTotalBigValue().doubleValue(), 0.001);
        assertEquals(1, model.getBigInjectRecords().size());
        // The bolus duration is counted in seconds: 6 minutes gives 360.
        assertEquals(360, model.getBigInjectRecords().get(0).getDuration());
        // The seven-entry list is built from the same records and reference day.
        assertEquals(7, repository.getChartModel7(records, day).getValue().size());
    }

    @Test
    public void monitorRecordSurvivesUploadTextAndCompression() {
        TutelagePackageData data = new TutelagePackageData();
        // Every channel holds three samples, matching the three entries expected back.
        data.setFhr1(Arrays.asList(140, 150, 0));
        data.setTaidong(Arrays.asList(0, 1, 0));
        data.setTaidong_auto(Arrays.asList(0, 0, 1));
        data.setToco(Arrays.asList(10, 20, 30));
        // The combined upload text is compressed, then decoded together with the separate
        // contraction text into one entry per sample.
        String compressed = GZIP.compress(JianhuDataUtils.all(data));
        List<ByteEntity> back = JsonUtils.generateByteEntityList3(compressed, JianhuDataUtils.toco(data));
        assertEquals(3, back.size());
        // Entry 1 is the second sample of each channel, so it carries heart rate 150 and the
        // manual movement mark.
        assertEquals(150, back.get(1).getFhr1());
        assertEquals(1, back.get(1).getTaidong());
        assertEquals(1, back.get(2).getTaidong_auto());
        assertEquals(30, back.get(2).getToco());
        assertEquals(20, WTXUtils.monitorType(1_200_000));
        assertEquals(30, WTXUtils.monitorType(1_500_000));
    }

    @Test
    public void scaleFrameDecodesToWeightAndImpedance() {
        BleScale scale = new BleScale();
        scale.setMac("C4:7C:8D:6A:11:22");
        BleUser user = new BleUser();
        // Frames that don't name a user use this user; the 16-byte frame further down replaces it
        // with height 170.
        user.setHeight(165);
        user.setBirthday(new java.util.Date(631152000000L));
        List<Double> live = new ArrayList<>();
        List<ScaleMeasuredBean> results = new ArrayList<>();
        // The callback only collects live weights and final results, which are checked after the
        // looper has run.
        BleScaleDecoder decoder = new BleScaleDecoder(scale, user, new ScaleCallback() {
            @Override
            public void onRealTimeWeight(double weight, double secondWeight, int precision) {
                live.add(weight);
            }

            @Override
            public void onMeasureResult(ScaleMeasuredBean bean, BleScale s) {
                results.add(bean);
            }
        });
        UUID uuid = AdvertUuids.CHARACTERISTIC;
        // 0x10 frames: weight in hundredths at bytes 3-4; byte 5 0 = live, 1 = final with the
        // 50 kHz and 500 kHz impedances at bytes 6-7 and 8-9
        decoder.decode(uuid, new byte[]{0x10, 11, 0, 0x19, (byte) 0x8F, 0, 0, 0, 0, 0, 0});
        // Bytes 3-4 give 0x198F = 6543 hundredths = 65.43, and the impedances are 0x01F4 = 500 and
        // 0x01C2 = 450.
        decoder.decode(uuid, new byte[]{0x10, 11, 0, 0x19, (byte) 0x8F, 1, 0x01, (byte) 0xF4, 0x01, (byte) 0xC2, 0});
        // Results are checked only after 300 ms of main-looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(65.43, live.get(0), 1e-9);
        assertEquals(65.43, results.get(0).getData().getWeight(), 1e-9);
        assertEquals(500, results.get(0).getData().getResistance50());
        assertEquals(450, results.get(0).getData().getResistance500());
        // an impedance of 60000 or more means none was measured
        decoder.decode(uuid, new byte[]{0x10, 11, 0, 0x19, (byte) 0x90, 0, 0, 0, 0, 0, 0});
        // The impedance 0xEA60 = 60000 reaches the limit, so resistance50 is reported as 0; the
        // weight 0x1990 = 6544 gives 65.44.
        decoder.decode(uuid, new byte[]{0x10, 11, 0, 0x19, (byte) 0x90, 1, (byte) 0xEA, 0x60, 0x01, (byte) 0xC2, 0});
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(65.44, results.get(1).getData().getWeight(), 1e-9);
        assertEquals(0, results.get(1).getData().getResistance50());
        // a 16-byte final frame also names the user at bytes 11-14 (index 1, male, 170 cm, activity 0)
        decoder.decode(uuid, new byte[]{0x10, 11, 0, 0x19, (byte) 0x8F, 0, 0, 0, 0, 0, 0});
        // Bytes 11-14 are 1, 1, 170, 0, so the result's user has height 170 instead of the
        // decoder's 165.
        decoder.decode(uuid, new byte[]{0x10, 16, 0, 0x19, (byte) 0x8F, 1, 0x01, (byte) 0xF4, 0x01, (byte) 0xC2, 0, 1, 1, (byte) 170, 0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Each live-then-final pair adds one result, so this is the third.
        assertEquals(65.43, results.get(2).getData().getWeight(), 1e-9);
        assertEquals(170, results.get(2).getUser().getHeight());
    }

    /**
     * Only the time and the two rates are set; every other field keeps its default.
     */
    private static WTDeviceRecord record(String time, int basal, int bolus) {
        WTDeviceRecord r = new WTDeviceRecord();
        r.setDateTime(time);
        r.setBasalRate(basal);
        r.setBolusRate(bolus);
        return r;
    }
}
