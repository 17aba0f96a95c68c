/*
 * Callback a client implements to be told to load more items.
 */
package com.obnovio.sdk.view.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
