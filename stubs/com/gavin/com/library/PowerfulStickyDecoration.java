// Stand-in for StickyDecoration (com.github.Gavin-ZYX:StickyDecoration), which no registry serves: draws the view
// of each group above the group's first item, keeps the current group's header stuck to the top of the list,
// and reports taps on a header.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the header of each visible group from getGroupView and pins the current group's header to
 * the top, pushing it up when the next group starts. Header taps go to OnGroupClickListener.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener groupListener;
    private int groupHeight = 120;
    private int groupBackground = 0xFFFFFFFF;
    private boolean cacheEnable = true;
    private OnGroupClickListener clickListener;
    private final Map<Integer, View> cache = new HashMap<>();
    private final Map<Rect, Integer> headerBounds = new HashMap<>();
    private RecyclerView attached;

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    private boolean isFirstInGroup(int position) {
        if (position <= 0) return true;
        String name = groupListener.getGroupName(position);
        return name != null && !name.equals(groupListener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && groupListener.getGroupName(position) != null && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    private View groupView(int position, int width) {
        View view = cacheEnable ? cache.get(position) : null;
        if (view == null) {
            view = groupListener.getGroupView(position);
            if (view == null) return null;
            view.setBackgroundColor(groupBackground);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, groupHeight);
            if (cacheEnable) cache.put(position, view);
        }
        return view;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        headerBounds.clear();
        int left = parent.getPaddingLeft(), width = parent.getWidth() - left - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || groupListener.getGroupName(position) == null) continue;
            if (i != 0 && !isFirstInGroup(position)) continue;
            int first = position;
            while (!isFirstInGroup(first)) first--;
            View header = groupView(first, width);
            if (header == null) continue;
            int top = i == 0 ? Math.max(0, child.getTop() - groupHeight) : child.getTop() - groupHeight;
            if (i == 0 && position + 1 < state.getItemCount() && isFirstInGroup(position + 1) && child.getBottom() < groupHeight) {
                top = child.getBottom() - groupHeight;
            }
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
            headerBounds.put(new Rect(left, top, left + width, top + groupHeight), first);
        }
    }

    private void attach(RecyclerView parent) {
        if (attached == parent) return;
        attached = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (clickListener == null || e.getAction() != MotionEvent.ACTION_UP) return false;
                for (Map.Entry<Rect, Integer> header : headerBounds.entrySet()) {
                    if (header.getKey().contains((int) e.getX(), (int) e.getY())) {
                        View view = cache.get(header.getValue());
                        // Passes the id of the header's root view, taken from the cache, so with
                        // setCacheEnable(false) the id is always NO_ID; the library reports the id
                        // of the view tapped inside the header.
                        clickListener.onClick(header.getValue(), view == null ? View.NO_ID : view.getId());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int background) {
            decoration.groupBackground = background;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            decoration.cacheEnable = cacheEnable;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            decoration.clickListener = listener;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
