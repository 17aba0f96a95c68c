/*
 * Event with two booleans. Only isCountFetalFinish comes from the constructor, and isStartCunt
 * stays false until setIsStartCunt is called.
 */
package com.obnovio.sdk.event;

public class CountFetalStartEvent {

    public boolean isCountFetalFinish;

    public boolean isStartCunt() {
        return isStartCunt;
    }

    public void setIsStartCunt(boolean isStartCunt) {
        this.isStartCunt = isStartCunt;
    }

    public boolean isStartCunt;

    public CountFetalStartEvent(boolean isCountFetalFinish){
        this.isCountFetalFinish=isCountFetalFinish;
    }

}
