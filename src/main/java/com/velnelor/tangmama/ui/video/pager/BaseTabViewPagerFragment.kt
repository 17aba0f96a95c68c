/*
 * Base for pager pages that forward their RecyclerView's scrolling to a shared TabViewPager and
 * leave room for its header. setup must run before the view is laid out, because the item
 * decoration reads the lateinit tabViewPager. onViewCreated attaches a scroll listener and a
 * decoration. The decoration offsets the first item by headerHeight. On the first draw it pads the
 * bottom so short lists can still scroll, then scrolls to the header's current translation.
 * scrollY follows the first item's decorated top, set by onScrolled and scrollTo.
 */
package com.velnelor.tangmama.ui.video.pager

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velnelor.common.base.BaseFragment
import kotlin.math.max
import kotlin.math.min

abstract class BaseTabViewPagerFragment : BaseFragment() {

    var position: Int = -1
    /**
     * Decorated top of adapter position 0 while that item is attached; it keeps its last value
     * once the item scrolls off.
     */
    var scrollY = 0

    var tabViewPagerOnScrollListener: OnScrollListener? = null
    lateinit var tabViewPager: TabViewPager

    fun setup(position: Int, tabViewPager: TabViewPager, onScrollListener: OnScrollListener){
        this.position = position
        this.tabViewPager = tabViewPager
        tabViewPagerOnScrollListener = onScrollListener
    }

    abstract fun getRecyclerView(): RecyclerView?

    val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                tabViewPagerOnScrollListener?.onScrollStateChanged(position, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                layoutManager?.findViewByPosition(0)?.let { child ->
                    val y = layoutManager.getDecoratedTop(child)
                    if (scrollY != y) scrollY = y
                }
                // dy is negated, so content moving up (positive dy) is reported as a negative
                // value, tagged with this page's position.
                tabViewPagerOnScrollListener?.onScroll(position, dx, -dy)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration in onViewCreated so the listener is detached when the fragment
        // is destroyed.
        getRecyclerView()?.removeOnScrollListener(onScrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRecyclerView()?.addOnScrollListener(onScrollListener)
        getRecyclerView()?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            var pendingPadding = true

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only layout position 0 gets the offset, which pushes the whole list below the
                // header.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = tabViewPager.headerHeight
                }
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                // Runs once, on the first draw when the children are measured; later data changes
                // do not recompute the padding.
                if (pendingPadding) {
                    pendingPadding = false
                    // Lets items draw into the added bottom padding instead of being clipped.
                    parent.clipToPadding = false
                    val bottomPadding = computeBottomPadding(parent, state)
                    parent.setPadding(
                        parent.paddingLeft,
                        parent.paddingTop,
                        parent.paddingRight,
                        bottomPadding
                    )
                    // Posted so the scroll runs after the current draw pass, aligning item 0 with
                    // the header's current translation.
                    parent.post {
                        scrollTo(0, tabViewPager.headerTranslateY)
                    }
                }
            }

            // Bottom padding that fills the space left below short content and the tab layout.
            fun computeBottomPadding(parent: RecyclerView, state: RecyclerView.State): Int {

                // Sums the heights of attached children only, not of every adapter item.
                var totalHeight = 0
                for (i in 0..parent.childCount - 1) {
                    val itemView = parent.getChildAt(i)
                    totalHeight += itemView.measuredHeight
                }
                var isSameItemView = true
                var templateViewHolder = Int.MAX_VALUE
                // Checks the view types of items 0 to 20 at most. With zero items the range 0..-1
                // is empty and contentHeight is 0, so the first branch is skipped.
                for (i in 0..min(20, state.itemCount - 1)) {
                    if (templateViewHolder == Int.MAX_VALUE) {
                        templateViewHolder = parent.adapter?.getItemViewType(i) ?: continue
                    }
                    val viewHolder = parent.adapter?.getItemViewType(i)
                    if (viewHolder != templateViewHolder) {
                        isSameItemView = false
                    }
                }
                val childHeight =
                    if (parent.childCount > 0) parent.getChildAt(0).measuredHeight else 0
                // Estimates the full content height as if every item matched the first child. For
                // example, 5 items of 100 px give 500.
                val contentHeight = childHeight * state.itemCount
                return if (
                    isSameItemView
                    && contentHeight != 0
                    && contentHeight < parent.measuredHeight
                    && contentHeight > totalHeight
                ) {
                    // Example: parent 1200, content 500, tab layout 150 gives max(550,
                    // paddingBottom).
                    max(
                        parent.measuredHeight - contentHeight - tabViewPager.tabLayout.measuredHeight,
                        parent.paddingBottom
                    )
                } else if (totalHeight < parent.measuredHeight) {
                    // Same fill-the-gap rule using the measured total of the attached children.
                    max(
                        parent.measuredHeight - totalHeight - tabViewPager.tabLayout.measuredHeight,
                        parent.paddingBottom
                    )
                } else {
                    // Content already fills the parent, so the existing bottom padding is kept.
                    parent.paddingBottom
                }
            }
        })
    }

    fun scrollTo(position: Int, offset: Int) {
        // Without a RecyclerView this does nothing; otherwise scrollY is set to the requested
        // offset before scrolling.
        val recyclerView = getRecyclerView() ?: return
        scrollY = offset
        val layoutManager = recyclerView.layoutManager
        // Any other layout manager updates only scrollY and does not scroll.
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(position, offset)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }

    /**
     * Both callbacks receive the page position given to setup, so one listener can serve every
     * page.
     */
    interface OnScrollListener {
        fun onScrollStateChanged(position: Int, newState: Int)
        fun onScroll(position: Int, dx: Int, dy: Int)
    }
}
