/*
 * Parcelable reply holder: a status int, a msg string and a nested DataBean with counts, an id,
 * flags and descriptive strings. The outer writeToParcel passes the DataBean to writeParcelable,
 * which calls DataBean.writeToParcel. The outer Parcel constructor reads it back with
 * readParcelable, which finds DataBean.CREATOR through the given class loader. Both classes depend
 * on writing and reading their fields in the same order, since a Parcel stores no field names.
 */
package com.obnovio.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AskDoctorBean implements Parcelable {

    public DataBean data;
    public String msg;
    public int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents. A null data is written as a
        // null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.msg);
        dest.writeInt(this.status);
    }

    /**
     * The only constructor reads from a Parcel; the class declares no no-argument constructor.
     */
    public AskDoctorBean(Parcel in) {
        // The DataBean class loader is passed so readParcelable can locate DataBean's CREATOR.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.msg = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<AskDoctorBean> CREATOR = new Parcelable.Creator<AskDoctorBean>() {
        @Override
        public AskDoctorBean createFromParcel(Parcel source) {
            return new AskDoctorBean(source);
        }

        @Override
        public AskDoctorBean[] newArray(int size) {
            return new AskDoctorBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public int adviceId;
        public int balanceNum;
        /**
         * This code is separate from the outer status, and nothing here links the two.
         */
        public int code;
        public String addTypeDes;
        public String askNumDes;
        public String message;
        public int usedNum;
        public int online;

        public String getAddTypeDes() {
            return addTypeDes;
        }

        public void setAddTypeDes(String addTypeDes) {
            this.addTypeDes = addTypeDes;
        }

        public int getAdviceId() {
            return adviceId;
        }

        public void setAdviceId(int adviceId) {
            this.adviceId = adviceId;
        }

        public String getAskNumDes() {
            return askNumDes;
        }

        public void setAskNumDes(String askNumDes) {
            this.askNumDes = askNumDes;
        }

        public int getBalanceNum() {
            return balanceNum;
        }

        public void setBalanceNum(int balanceNum) {
            this.balanceNum = balanceNum;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }



        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        /**
         * Reads in exactly the order writeToParcel writes: addTypeDes, adviceId, askNumDes,
         * balanceNum, code, message, usedNum, online. That order differs from the field
         * declaration order, which does not matter; only the write and read order must match. A
         * new field must go in at the same position on both sides.
         */
        public DataBean(Parcel in) {
            this.addTypeDes = in.readString();
            this.adviceId = in.readInt();
            this.askNumDes = in.readString();
            this.balanceNum = in.readInt();
            this.code = in.readInt();
            this.message = in.readString();
            this.usedNum = in.readInt();
            this.online = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * 0 means the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must mirror the Parcel constructor line for line. A type or position mismatch shifts
         * every later read, so the following fields come back with wrong values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.addTypeDes);
            dest.writeInt(this.adviceId);
            dest.writeString(this.askNumDes);
            dest.writeInt(this.balanceNum);
            dest.writeInt(this.code);
            dest.writeString(this.message);
            dest.writeInt(this.usedNum);
            dest.writeInt(this.online);
        }
    }
}
