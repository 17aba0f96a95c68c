/*
 * Handles a tap on a list row's comment button. When the row has at least one clip, it opens the
 * play screen with the first clip's id, address and cover, plus the row's author, text and the
 * fragment's category name. Otherwise it shows a toast.
 */
package com.velnelor.tangmama.ui.video;

import android.view.View;

import com.velnelor.tangmama.entity.video.TecVideo;

import unnamed.ToastUtils;

class CommentClickListener implements View.OnClickListener {
    private final VideoListAdapter adapter;
    private final TecVideo entity;

    CommentClickListener(VideoListAdapter adapter, TecVideo entity ) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // A null or empty clip list yields null here and falls through to the toast. The fourth
        // argument is 0, while a tap on the whole row in the list fragment passes 1.
        TecVideo.VideoListBean videoBean = entity.getVideoList() != null && entity.getVideoList().size() > 0 ? entity.getVideoList().get(0) : null;
        if(videoBean!=null) {
            VideoPlayActivity.startWithShareInfo(VideoListAdapter.getAdapterContext(adapter), videoBean.getId(), entity.getMember_id(), 0,videoBean.getAli_video_url(), entity.getContent(), videoBean.getCover_url(), entity.getNickname(),VideoListFragment.getCategoryName(adapter.fragment),entity.getAvatar());
        }else {
            ToastUtils.show("视频异常!");
        }
    }
}
