package com.belbefen.mqtt.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.eclipse.paho.client.mqttv3.MqttMessage;
public class ParcelableMqttMessage extends MqttMessage implements Parcelable {
    public String payload = null;

    /**
     * Copies the wrapped message's fields through its accessors; payload is not carried over and
     * stays null.
     */
    public ParcelableMqttMessage(MqttMessage message) {
        super(message.getPayload());
        setQos(message.getQos());
        setRetained(message.isRetained());
        setDuplicate(message.isDuplicate());
    }

    public String getMessageId() {
        return payload;
    }

    public static final Creator<ParcelableMqttMessage> CREATOR = new Creator<ParcelableMqttMessage>() {
        @Override
        public ParcelableMqttMessage createFromParcel(Parcel in) {
            return new ParcelableMqttMessage(in);
        }

        @Override
        public ParcelableMqttMessage[] newArray(int size) {
            return new ParcelableMqttMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(getPayload());
        dest.writeInt(getQos());
        // Both flags go in one two-element array; the parcel constructor reads index 0 then index
        // 1, so the order must match.
        dest.writeBooleanArray(new boolean[]{isRetained(), isDuplicate()});
        dest.writeString(payload);
    }

    /**
     * Reads in exactly the order writeToParcel writes: byte array, int, flag pair, payload.
     * Changing one side alone shifts every later field.
     */
    public ParcelableMqttMessage(Parcel in) {
        super(in.createByteArray());
        setQos(in.readInt());
        boolean[] boolean_buf = in.createBooleanArray();
        setRetained(boolean_buf[0]);
        setDuplicate(boolean_buf[1]);
        payload = in.readString();
    }
}
