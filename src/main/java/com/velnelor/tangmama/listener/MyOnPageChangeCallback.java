/*
 * Adds two signals on top of ViewPager2's page callbacks: the direction of the last drag and
 * whether the page changed. onPageScrollStateChanged, onPageScrolled and onPageSelected share
 * state between calls. When scrolling goes idle, the subclass's onPageSettled receives both values
 * and the direction flag is reset.
 */
package com.velnelor.tangmama.listener;

import androidx.viewpager2.widget.ViewPager2;

public abstract class MyOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    private static final String logTag = "MyOnPageChangeCallback";
    private int lastScrollPosition = -1;
    private boolean scrollingForward = false;
    private boolean dragging = false;
    private int settledPosition = -1;
    private int currentPosition = 0; // initial position at 0

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // Direction is sampled only while the user is dragging. Programmatic or settling scrolls
        // leave the last drag's direction in place.
        dragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // settledPosition starts at -1, so the first idle after setup reports a change even if
            // the page stayed at 0.
            boolean changedPages = settledPosition != currentPosition;
            onPageSettled(scrollingForward, changedPages);
            scrollingForward = false;
            settledPosition = currentPosition;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (dragging) {
            // Compares pixel offsets between calls. For example, 120 then 80 means moving back,
            // and 80 then 120 means forward. Equal offsets keep the previous direction.
            if (lastScrollPosition > positionOffsetPixels) {
                scrollingForward = false;
            } else if (lastScrollPosition < positionOffsetPixels) {
                scrollingForward = true;
            }
        }
        // Updated on every scroll call, dragging or not, so the next drag compares against the
        // most recent offset.
        lastScrollPosition = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentPosition = position;
    }

    public abstract void onPageSettled(boolean scrolledForward,
                                              boolean changedPages);
}
