/*
 * Parses one binary blood-reading history record into a date string, temperature, a list of set
 * flag bits, a signed 16-bit reading and a 16-bit record number, storing each through its setter;
 * the no-argument constructor leaves every field at its default for callers to fill.
 */
package com.zenlator.app_sdk.entity;

import android.text.TextUtils;

import com.zenlator.pda.library.utility.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryBloodBean {

    public HistoryBloodBean() {
    }

    /**
     * Combines two bytes with b[0] as the high byte into a signed 16-bit value: the compound shift
     * narrows h back to short, so a high byte of 0x80 or above gives a negative result, e.g.
     * {0x01,0x2C} gives 300 but {0xFF,0xFF} gives -1.
     */
    private static int byte2shortNew(byte[] b) {
        short l = (short) (b[1] & 0xff);
        short h = (short) (b[0] & 0xff);
        h <<= 8;
        return h | l;
    }


    public HistoryBloodBean(byte[] response) {
        // Date parts are read as signed bytes and joined without zero padding, so bytes
        // 24,3,5,9,7,2 give "2024-3-5 9:7:2"; the array needs at least 14 bytes or the later reads
        // throw.
        int year = 2000 + (int) response[0];
        int month = (int) response[1];
        int day = (int) response[2];
        int hour = (int) response[3];
        int minute = (int) response[4];
        int second = (int) response[5];
        String time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        setDateTime(time);

        int temperature = ByteUtil.byteToInt(response[6]);
        setTemperature(temperature);

        int flag = ByteUtil.byteToInt(response[7]);

        List<Integer> flags = new ArrayList<>();
        StringBuilder sflag = new StringBuilder();
        flags.add(flag & 0x01);
        flags.add(flag & 0x02);
        flags.add(flag & 0x04);
        flags.add(flag & 0x08);
        flags.add(flag & 0x10);
        flags.add(flag & 0x20);
        flags.add(flag & 0x40);
        // Tests bits 0 to 6 only, since bit 7 is never added, and lists the positions of set bits
        // separated by commas, e.g. flag 0x05 gives "0,2" and 0 gives an empty string.
        for (int i = 0; i < 7; i++) {
            if (flags.get(i) > 0) {
                if (!TextUtils.isEmpty(sflag.toString())) {
                    sflag.append(",");
                }
                sflag.append(i);
            }
        }
        setFlag(sflag.toString());

        // One two-byte buffer is reused; each value is decoded before the buffer is overwritten,
        // and bytes 10 and 11 are never read.
        byte[] flatValue = new byte[2];
        flatValue[0] = response[8];
        flatValue[1] = response[9];
        int bgValue = byte2shortNew(flatValue);
        setBgValue(bgValue);

        flatValue[0] = response[12];
        flatValue[1] = response[13];
        int index = byte2shortNew(flatValue);
        setIndex(index);

    }

    private String dateTime;
    private int temperature;
    private String flag;
    private int bgValue;
    private int index;

    public int getBgValue() {
        return bgValue;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setBgValue(int bgValue) {
        this.bgValue = bgValue;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
