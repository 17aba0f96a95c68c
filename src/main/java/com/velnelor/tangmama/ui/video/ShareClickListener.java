/*
 * Handles a tap on a list row's share button. When the first clip has a non-empty address, it
 * builds share data from the row text, that address and the clip cover. It hands the data to the
 * owning fragment, which asks for storage permission before showing the share dialog. Every other
 * case shows a toast.
 */
package com.velnelor.tangmama.ui.video;

import android.text.TextUtils;
import android.view.View;

import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.video.TecVideo;

import unnamed.ToastUtils;

class ShareClickListener implements View.OnClickListener {
    private final VideoListAdapter adapter;
    private final TecVideo entity;

    ShareClickListener(VideoListAdapter adapter, TecVideo entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // 分享
        if (entity.getVideoList() != null && entity.getVideoList().size() > 0) {
            TecVideo.VideoListBean videoBean = entity.getVideoList().get(0);
            // An empty or null clip address is treated the same as a missing clip.
            if (!TextUtils.isEmpty(videoBean.getAli_video_url())) {
                try {
                    ShareLinkData linkData = new ShareLinkData();
                    linkData.setSrc_type("2");
                    linkData.setTitle(entity.getContent());
                    linkData.setSummary("欢迎进入糖妈妈微课堂学习孕期控糖");
                    linkData.setUrl(videoBean.getAli_video_url());
                    linkData.setTitle_img(videoBean.getCover_url());
                    // Any exception thrown while building or handing off the data is printed and
                    // swallowed, so the tap then has no visible effect.
                    VideoListFragment.requestSharePermission(adapter.fragment, linkData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("视频异常!");
            }
        } else {

            ToastUtils.show("视频异常!");
        }
    }
}
