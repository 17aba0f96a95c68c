// Stand-in for StickyDecoration (com.github.Gavin-ZYX:StickyDecoration), which no registry serves: a tap on a group header.
package com.gavin.com.library.listener;

public interface OnGroupClickListener {
    void onClick(int position, int id);
}
