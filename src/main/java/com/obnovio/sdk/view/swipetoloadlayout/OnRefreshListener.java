/*
 * Callback a client implements to be told to start a refresh.
 */
package com.obnovio.sdk.view.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
