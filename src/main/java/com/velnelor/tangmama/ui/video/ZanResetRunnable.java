/*
 * Ends the like animation started in the adapter's bind, which posts this task with an 800 ms
 * delay. It hides iv_zan1, shows iv_zan again and clears the entity's show-gif flag so that later
 * binds do not replay it.
 */
package com.velnelor.tangmama.ui.video;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.video.TecVideo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

class ZanResetRunnable implements Runnable {
    private final VideoListAdapter adapter;
    private final BaseViewHolder holder;
    private final TecVideo entity;

    ZanResetRunnable(VideoListAdapter adapter, BaseViewHolder holder, TecVideo entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void run() {
        holder.setVisible(R.id.iv_zan1, false);
        holder.setVisible(R.id.iv_zan, true);
        entity.setShowGif(false);
    }
}
