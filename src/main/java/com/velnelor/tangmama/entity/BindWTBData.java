package com.velnelor.tangmama.entity;

/**
 * Reply of bindWeiTaiPump: the id of the pump binding (pump_bind).
 */
public class BindWTBData {
    private long pump_bind_id;

    public long getPump_bind_id() {
        return pump_bind_id;
    }
}
