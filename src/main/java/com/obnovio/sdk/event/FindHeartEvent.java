/*
 * Event carrying one int state, passed to its constructor. The field stays public and mutable.
 */
package com.obnovio.sdk.event;

public class FindHeartEvent {
    public int state;
    public FindHeartEvent(int state){
        this.state=state;
    }
}
