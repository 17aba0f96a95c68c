/*
 * Binds one lecture-video row: title, the first clip's cover and length, the author's name and
 * avatar, like and reply counts, and a like icon chosen by whether the like list is empty. It
 * attaches like, comment and share listeners that reach the owning fragment through the
 * package-visible fragment field. When the entity's show-gif flag is set, it plays a short like
 * animation.
 */
package com.velnelor.tangmama.ui.video;

import android.content.Context;
import unnamed.ImageUrls;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.video.TecVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import org.jetbrains.annotations.NotNull;
public class VideoListAdapter extends BaseQuickAdapter<TecVideo, BaseViewHolder> {

    /**
     * Read by the listener classes to reach the fragment's view model, category name, share flow
     * and request list.
     */
    final VideoListFragment fragment;

    public VideoListAdapter(VideoListFragment fragment,int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    /**
     * Lets the listener classes, which hold only the adapter, obtain its context.
     */
    public static Context getAdapterContext(VideoListAdapter adapter) {
        return adapter.getContext();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TecVideo entity) {
        holder.setText(R.id.tv_video_title, entity.getContent());
        // A null or empty video list clears the cover and length views.
        if (entity.getVideoList() != null && entity.getVideoList().size() != 0) {
            TecVideo.VideoListBean videoBean = entity.getVideoList().get(0);
            ImageLoader.loadImage(getContext(), videoBean.getCover_url(), (ImageView) holder.getView(R.id.iv_cover));
            int duration = entity.getVideoList().get(0).getDuration();
            // A non-positive duration clears the length text.
            if (duration > 0) {
                holder.setText(R.id.tv_length, CommonUtils.formatDuration(duration));
            } else {
                holder.setText(R.id.tv_length, "");
            }
        } else {
            ImageLoader.loadImage(getContext(), null, (ImageView) holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_length, "");
        }
        holder.setText(R.id.tv_01, entity.getNickname());
        // Concatenating with "" passes a string. A bare int would select the setText overload that
        // treats it as a string resource id.
        holder.setText(R.id.tv_zan, entity.getCommend_count() + "");
        // getCommendList must not return null here; an empty list picks the zan_no icon, and any
        // other list picks the filled one.
        holder.setImageResource(R.id.iv_zan, entity.getCommendList().size() == 0 ? R.mipmap.zan_no : R.mipmap.zan);
        holder.setText(R.id.tv_comment, entity.getReply_count() + "");
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            ImageLoader.loadAvatar(getContext(), ImageUrls.getFullUrl(entity.getAvatar()), (ImageView) holder.getView(R.id.iv_02));
        }else {
            ImageLoader.loadImageResource(getContext(),(ImageView) holder.getView(R.id.iv_02),R.mipmap.ic_launcher);
        }
        // Shows iv_zan1 in place of iv_zan and sets the filled icon. After 800 ms,
        // ZanResetRunnable swaps the views back and clears the flag, so a later rebind does not
        // replay the animation.
        if (entity.isShowGif()) {
            holder.setVisible(R.id.iv_zan1, true);
            holder.setVisible(R.id.iv_zan, false);
            holder.setImageResource(R.id.iv_zan, R.mipmap.zan);
            holder.getView(R.id.iv_zan).postDelayed(new ZanResetRunnable(this, holder, entity), 800);
        }
        // New listeners are created on every bind and capture the current entity, so a recycled
        // holder acts on the row it now shows.
        holder.getView(R.id.iv_zan).setOnClickListener(new ZanClickListener(this,entity,holder));
        holder.getView(R.id.tv_comment).setOnClickListener(new CommentClickListener(this,entity));
        holder.getView(R.id.tv_share).setOnClickListener(new ShareClickListener(this,entity));
    }
}
