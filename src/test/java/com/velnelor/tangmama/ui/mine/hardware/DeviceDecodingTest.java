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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.cwkj.bluetooth.connect.BluetoothUtils;
import cn.cwkj.bluetooth.data.ByteEntity;
import cn.cwkj.bluetooth.parse.ParseData;

/** The decoding and rules the device jobs rest on: pump frames and charts, monitor frames and records. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDecodingTest {

    @Test
    public void pumpFramesDecode() {
        // 2024-05-03 08:30:15, battery 90, drug 200 (signed byte), basal 160, bolus 320, index 7, event 0,1,2
        byte[] history = {24, 5, 3, 8, 30, 15, 90, (byte) 200, (byte) 160, 0, 64, 1, 7, 0, 0, 1, 2};
        HistoryPumpBean bean = new HistoryPumpBean(history, null);
        assertEquals("2024-5-3 8:30:15", bean.getDateTime());
        assertEquals(160, bean.getBasalRate());
        assertEquals(320, bean.getBolusRate());
        assertEquals(7, bean.getIndex());
        assertEquals("12", bean.getEvent());
        byte[] info = new byte[20];
        info[6] = 1;
        info[16] = 100;
        assertEquals(100, new InfoBean(info, 0).getCapacity());
        assertEquals(1, new InfoBean(info, 0).getEndian());
    }

    @Test
    public void pumpChartTotalsFollowTheRates() {
        Context context = RuntimeEnvironment.getApplication();
        WTPumpRepository repository = new WTPumpRepository(context.getSharedPreferences("t", Context.MODE_PRIVATE));
        List<WTDeviceRecord> records = new ArrayList<>();
        records.add(record("2024-05-03 08:00:00", 160, 0));   // 1.0 U/h basal
        records.add(record("2024-05-03 09:00:00", 160, 1600)); // plus a 10 U/h bolus for 6 min
        records.add(record("2024-05-03 09:06:00", 160, 0));
        records.add(record("2024-05-03 10:00:00", 0, 0));
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 3, 12, 0, 0);
        WTChartModel model = repository.getChartModel(records, day).getValue();
        assertNotNull(model);
        assertEquals(2.0, model.getTotalRateValue().doubleValue(), 0.001);
        assertEquals(1.0, model.getTotalBigValue().doubleValue(), 0.001);
        assertEquals(1, model.getBigInjectRecords().size());
        assertEquals(360, model.getBigInjectRecords().get(0).getDuration());
        assertEquals(7, repository.getChartModel7(records, day).getValue().size());
    }

    @Test
    public void monitorRecordSurvivesUploadTextAndCompression() {
        TutelagePackageData data = new TutelagePackageData();
        data.setFhr1(Arrays.asList(140, 150, 0));
        data.setTaidong(Arrays.asList(0, 1, 0));
        data.setTaidong_auto(Arrays.asList(0, 0, 1));
        data.setToco(Arrays.asList(10, 20, 30));
        String compressed = GZIP.compress(JianhuDataUtils.all(data));
        List<ByteEntity> back = JsonUtils.generateByteEntityList3(compressed, JianhuDataUtils.toco(data));
        assertEquals(3, back.size());
        assertEquals(150, back.get(1).getFhr1());
        assertEquals(1, back.get(1).getTaidong());
        assertEquals(1, back.get(2).getTaidong_auto());
        assertEquals(30, back.get(2).getToco());
        assertEquals(20, WTXUtils.monitorType(1_200_000));
        assertEquals(30, WTXUtils.monitorType(1_500_000));
    }

    private static WTDeviceRecord record(String time, int basal, int bolus) {
        WTDeviceRecord r = new WTDeviceRecord();
        r.setDateTime(time);
        r.setBasalRate(basal);
        r.setBolusRate(bolus);
        return r;
    }
}
