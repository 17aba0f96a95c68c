/*
 * Handles a tap on the like button. It asks the fragment's view model to like the row's video,
 * passing the holder's layout position at the time of the tap. The returned Disposable goes to the
 * fragment's addRequest. The position comes back through the like-position live data.
 */
package com.velnelor.tangmama.ui.video;

import io.reactivex.rxjava3.disposables.Disposable;
import android.view.View;

import com.velnelor.tangmama.entity.video.TecVideo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

class ZanClickListener implements View.OnClickListener {
    private final VideoListAdapter adapter;
    private final TecVideo entity;
    private final BaseViewHolder holder;

    ZanClickListener(VideoListAdapter adapter,TecVideo entity,BaseViewHolder holder) {
        this.adapter= adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Disposable requestHandle = VideoListFragment.getViewModel(adapter.fragment).likeVideo(entity.getId(), holder.getLayoutPosition());
        adapter.fragment.addRequest(requestHandle);
    }
}
