/*
 * Event with an int state and an optional int value. The one-argument constructor leaves value at
 * 0.
 */
package com.obnovio.sdk.event;

public class MonitorStateEvent {

    public int state;
    public int value;

    public MonitorStateEvent(int state) {
        this.state = state;
    }

    public MonitorStateEvent(int state, int value) {
        this.state = state;
        this.value = value;
    }
}
