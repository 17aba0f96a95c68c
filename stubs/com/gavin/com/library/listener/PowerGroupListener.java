// Stand-in for StickyDecoration (com.github.Gavin-ZYX:StickyDecoration), which no registry serves: names and
// draws the group an adapter position belongs to.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
