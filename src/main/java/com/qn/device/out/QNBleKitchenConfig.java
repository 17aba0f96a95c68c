/*
 * Holds a kitchen-scale precision setting and an enabled switch, and carries both through a
 * Parcel: precision as an int, then enabled as one byte.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleKitchenConfig implements Parcelable {
    private int precision;//精度
    private boolean enabled;

    /**
     * A new config starts with precision 0 and enabled false.
     */
    public QNBleKitchenConfig() {
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads in writeToParcel's order; any non-zero byte becomes enabled.
     */
    public QNBleKitchenConfig(Parcel in) {
        precision = in.readInt();
        enabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(precision);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public static final Creator<QNBleKitchenConfig> CREATOR = new Creator<QNBleKitchenConfig>() {
        @Override
        public QNBleKitchenConfig createFromParcel(Parcel in) {
            return new QNBleKitchenConfig(in);
        }

        @Override
        public QNBleKitchenConfig[] newArray(int size) {
            return new QNBleKitchenConfig[size];
        }
    };
}
