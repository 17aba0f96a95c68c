/*
 * Wraps the WTPOCT singleton SDK: activated initialises it and registers this object as its
 * response listener, getInfo and getDataByIndex send requests, and success turns each JSON reply
 * into an app entity for the Callback. getInfo must come before the info reply, since that reply
 * is stamped with the serial held in scanSn. bind must come before history replies, because they
 * read the bound device's id. One callback serves every reply, and unactivated unregisters the
 * listener before exiting.
 */
package com.velnelor.tangmama.data.wtb.sdk;

import android.content.Context;

import com.velnelor.tangmama.entity.WTDeviceBind;
import com.velnelor.tangmama.entity.WTDeviceRecord;
import com.zenlator.app_sdk.WTPOCT;
import com.zenlator.app_sdk.callback.RespBack;
import com.zenlator.pda.library.entity.EntityMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.alibaba.fastjson.TypeReference;
public class WTPumpSdk implements RespBack {
    private Callback callback;
    private WTDeviceBind.WTDeviceData wtDeviceData;
    /**
     * Serial passed to the latest getInfo; the info reply is stamped with whatever value this
     * holds when it arrives.
     */
    private String scanSn;

    public void activated(Context ctx) {
        WTPOCT.getInstance().init(ctx);
        WTPOCT.getInstance().registerCallBack(this);
    }

    public void bind(WTDeviceBind.WTDeviceData data) {
        this.wtDeviceData = data;
    }

    @Override
    public void failed(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    /**
     * 获取指定下标的数据
     *
     * @param index 数据下标
     */
    public void getDataByIndex(int index) {
        // Without a bound device there is no pump number or endian to send, so the request is
        // refused through onError.
        if (wtDeviceData == null) {
            if (callback != null) {
                callback.onError("没有设置绑定设备");
            }
            return;
        }
        WTPOCT.getInstance().getHistory(
                wtDeviceData.getPump_no(),
                index,
                wtDeviceData.getEndian()
        );
    }

    public void getInfo(String sn) {
        this.scanSn = sn;
        WTPOCT.getInstance().getInfo(scanSn, 0);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void success(EntityMessage entityMessage, String json) {
        Gson parser = new Gson();
        // Reads only the type field first, to choose the concrete content type for the second
        // parse.
        WTContract.Type type = parser.fromJson(json, WTContract.Type.class);
        // Any type other than the two constants is ignored, and no callback fires.
        if (WTContract.TYPE_WT_DEVICE_INFO.equals(type.type)) {
            // The anonymous TypeReference subclass keeps the generic argument, so Gson fills
            // content as Info rather than as a generic map.
            WTContract.Data<WTContract.Info> info = parser.fromJson(
                    json,
                    new TypeReference<WTContract.Data<WTContract.Info>>() {
                    }.getType()
            );
            WTDeviceBind.WTDeviceData data = new WTDeviceBind.WTDeviceData();
            data.setPump_no(scanSn);
            data.setCapacity(info.content.capacity);
            data.setEndian(info.content.endian);
            // 返回数据
            callback.onInfo(data);
        } else if (WTContract.TYPE_WT_HISTORY.equals(type.type)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            WTContract.Data<WTContract.Record> data = parser.fromJson(
                    json,
                    new TypeReference<WTContract.Data<WTContract.Record>>() {
                    }.getType()
            );

            WTDeviceRecord device = new WTDeviceRecord();
            device.setBindId(wtDeviceData.getId());
            device.setEvent(data.content.event);
            device.setIndex(data.content.index);
            device.setDrug(data.content.drug);
            device.setBolusRate(data.content.bolusRate);
            device.setBattery(data.content.battery);
            device.setBasalRate(data.content.basalRate);
            try {
                // Parsing and formatting with the same pattern normalises the string. On a parse
                // failure the date stays unset, but the record is still delivered.
                device.setDateTime(format.format(format.parse(data.content.dateTime).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            callback.onData(device);
        }
    }

    /**
     * 注销回调并退出SDK
     *
     * @param ctx 上下文
     */
    public void unactivated(Context ctx) {
        // The reverse of activated: the listener is removed first, then the SDK exits.
        WTPOCT.getInstance().registerCallBack(null);
        WTPOCT.getInstance().exit(ctx);
    }


    public interface Callback {
        void onData(WTDeviceRecord data);

        void onError(String errorMessage);

        void onInfo(WTDeviceBind.WTDeviceData data);

    }
}
