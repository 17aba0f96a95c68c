// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.tape.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the QN/Yolanda SDK's tape-measure reading (no registry serves it): length, unit (0 cm), final or not. */
public class TapeMeasureResult implements Parcelable {
    private final double value;
    private final int unit;
    private final boolean result;

    public TapeMeasureResult(double value, int unit, boolean result) {
        this.value = value;
        this.unit = unit;
        this.result = result;
    }

    public double getValue() { return value; }
    public int getUnit() { return unit; }
    public boolean isResult() { return result; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeInt(unit);
        dest.writeByte((byte) (result ? 1 : 0));
    }

    public static final Creator<TapeMeasureResult> CREATOR = new Creator<TapeMeasureResult>() {
        @Override
        public TapeMeasureResult createFromParcel(Parcel in) { return new TapeMeasureResult(in.readDouble(), in.readInt(), in.readByte() != 0); }

        @Override
        public TapeMeasureResult[] newArray(int size) { return new TapeMeasureResult[size]; }
    };
}
