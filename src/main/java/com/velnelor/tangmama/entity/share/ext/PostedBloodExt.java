/*
 * Carries one blood record of a post (value, date, insulin amount, detected point and state) and
 * exposes it to ShareBloodView through the BloodValue getters. Values arrive through setters, and
 * the object travels between components as a Parcelable, with its two enums stored as their
 * constant names.
 */
package com.velnelor.tangmama.entity.share.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnelor.tangmama.entity.share.blood.BgDetectedPoint;
import com.velnelor.tangmama.entity.share.blood.BgState;
import com.velnelor.tangmama.widget.share.ShareBloodView;

/**
 * 动态中血糖信息
 */
public class PostedBloodExt implements ShareBloodView.BloodValue, Parcelable {

    private float value;
    private long date;
    private float insulin;
    private BgDetectedPoint detectedPoint;
    private BgState bgState;

    public PostedBloodExt() {
    }

    @Override
    public BgState getBgState() {
        return bgState;
    }

    @Override
    public long getDate() {
        return date;
    }

    @Override
    public BgDetectedPoint getDetectedPoint() {
        return detectedPoint;
    }

    @Override
    public float getInsulin() {
        return insulin;
    }

    @Override
    public float getValue() {
        return value;
    }

    public void setBgState(BgState bgState) {
        this.bgState = bgState;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDetectedPoint(BgDetectedPoint detectedPoint) {
        this.detectedPoint = detectedPoint;
    }

    public void setInsulin(float insulin) {
        this.insulin = insulin;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.value);
        dest.writeLong(this.date);
        dest.writeFloat(this.insulin);
        // Both enums are written by constant name, so detectedPoint and bgState must be set before
        // writing. Reading turns each name back through valueOf, which throws
        // IllegalArgumentException if the name is not a constant of that enum.
        dest.writeString(this.detectedPoint.name());
        dest.writeString(this.bgState.name());
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them: value, date, insulin, then the
     * two enum names.
     */
    public PostedBloodExt(Parcel in) {
        this.value = in.readFloat();
        this.date = in.readLong();
        this.insulin = in.readFloat();
        this.detectedPoint = BgDetectedPoint.valueOf(in.readString());
        this.bgState = BgState.valueOf(in.readString());
    }

    public static final Creator<PostedBloodExt> CREATOR = new Creator<PostedBloodExt>() {
        @Override
        public PostedBloodExt createFromParcel(Parcel source) {
            return new PostedBloodExt(source);
        }

        @Override
        public PostedBloodExt[] newArray(int size) {
            return new PostedBloodExt[size];
        }
    };

}
