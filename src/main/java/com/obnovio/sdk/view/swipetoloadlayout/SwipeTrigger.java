/*
 * Callbacks a header or footer view implements to follow drag position and loading state.
 */
package com.obnovio.sdk.view.swipetoloadlayout;

public interface SwipeTrigger {
    // 在开始移动之前...
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
