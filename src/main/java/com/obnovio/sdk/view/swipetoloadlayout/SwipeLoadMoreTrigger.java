/*
 * Single-method hook a footer implements to show its loading state.
 */
package com.obnovio.sdk.view.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
