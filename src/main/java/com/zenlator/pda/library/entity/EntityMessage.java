package com.zenlator.pda.library.entity;

import android.os.Bundle;

/**
 * A message between the app and the pump service: who sends it (address/port), to whom, the
 * operation (1 set, 2 get; 0 an event, whose code travels in the parameter slot), the parameter
 * and its data. It crosses the Messenger as a Bundle (getAll/setAll).
 */
public class EntityMessage {
    public static final int OPERATION_EVENT = 0;
    public static final int OPERATION_SET = 1;
    public static final int OPERATION_GET = 2;
    /** Event: the pump did not answer in time. */
    public static final int EVENT_TIMEOUT = 2;

    private int sourceAddress;
    private int targetAddress;
    private int sourcePort;
    private int targetPort;
    private int operation;
    private int parameter;
    private byte[] data;

    public EntityMessage() {
    }

    public EntityMessage(int sourceAddress, int targetAddress, int sourcePort, int targetPort,
                         int operation, int parameter, byte[] data) {
        this.sourceAddress = sourceAddress;
        this.targetAddress = targetAddress;
        this.sourcePort = sourcePort;
        this.targetPort = targetPort;
        this.operation = operation;
        this.parameter = parameter;
        this.data = data;
    }

    public Bundle getAll() {
        Bundle bundle = new Bundle();
        bundle.putInt("source_address", sourceAddress);
        bundle.putInt("target_address", targetAddress);
        bundle.putInt("source_port", sourcePort);
        bundle.putInt("target_port", targetPort);
        bundle.putInt("operation", operation);
        bundle.putInt("parameter", parameter);
        bundle.putByteArray("data", data);
        return bundle;
    }

    public void setAll(Bundle bundle) {
        sourceAddress = bundle.getInt("source_address");
        targetAddress = bundle.getInt("target_address");
        sourcePort = bundle.getInt("source_port");
        targetPort = bundle.getInt("target_port");
        operation = bundle.getInt("operation");
        parameter = bundle.getInt("parameter");
        data = bundle.getByteArray("data");
    }

    public int getSourceAddress() {
        return sourceAddress;
    }

    public int getTargetAddress() {
        return targetAddress;
    }

    public int getSourcePort() {
        return sourcePort;
    }

    public int getTargetPort() {
        return targetPort;
    }

    public int getOperation() {
        return operation;
    }

    public int getParameter() {
        return parameter;
    }

    /** For an event message (operation 0), the event code. */
    public int getEvent() {
        return parameter;
    }

    public byte[] getData() {
        return data;
    }
}
