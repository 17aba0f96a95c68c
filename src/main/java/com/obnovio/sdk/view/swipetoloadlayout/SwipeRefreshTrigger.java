/*
 * Single-method hook a header implements to show its refreshing state.
 */
package com.obnovio.sdk.view.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
