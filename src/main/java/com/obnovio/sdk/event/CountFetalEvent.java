/*
 * Event carrying one boolean, isStop, taken from the constructor argument.
 */
package com.obnovio.sdk.event;

public class CountFetalEvent {

    public boolean isStop;
    public CountFetalEvent(boolean flag){
        this.isStop=flag;
    }
}
