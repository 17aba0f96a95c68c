/*
 * Binds each chat message to its row according to the view type. convert first fills the content
 * for that type, then the shared sender head and name, the sending state and the time label. Each
 * of these shared steps is skipped when the layout lacks the matching view. Types with no case of
 * their own, ITEM_SYSTEM_NOTICE included, fall through to the notice binding. The time label
 * compares against the previous row's add_time, so it depends on the adapter's current data and
 * the message's position in it. Voice playback state is read from the shared AudioPlayer at bind
 * time, so a row only changes its animation when it is rebound.
 */
package com.velnelor.tangmama.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.chat.ChatMsgAdvertData;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.chat.ChatMsgLinkData;
import com.velnelor.tangmama.entity.chat.ChatMsgVideoData;

import java.util.List;

import unnamed.AiChatRendererKt;
import unnamed.AudioPlayer;
import unnamed.ChatTimeFormatter;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.SystemNoticeRouter;
import unnamed.UserSession;

/**
 * The chat's message list: one layout per ChatMsgData item type (own messages on the right with
 * their sending state, others on the left with name and head). Text rows are drawn by
 * AiChatRenderer (plain text, or an AI answer with its thinking and rating). A row shows its time
 * when it is the first or comes more than TIME_GAP seconds after the row above.
 */
public class ChatMessageAdapter extends BaseMultiItemQuickAdapter<ChatMsgData, BaseViewHolder> {

    /** Seconds between two messages above which the later one shows its time. */
    public static final long TIME_GAP = 5 * 60;

    /**
     * Starts without a list; the data is supplied later through the adapter's setters.
     */
    public ChatMessageAdapter() {
        this(null);
    }

    /**
     * Every view type that a message can report needs a layout registered here, because the base
     * adapter picks the layout by type when it creates a row.
     */
    public ChatMessageAdapter(@Nullable List<ChatMsgData> data) {
        super(data);
        addItemType(ChatMsgData.ITEM_TEXT_RIGHT, R.layout.item_chat_text_right);
        addItemType(ChatMsgData.ITEM_TEXT_LEFT, R.layout.item_chat_text_left);
        addItemType(ChatMsgData.ITEM_IMAGE_RIGHT, R.layout.item_chat_image_right);
        addItemType(ChatMsgData.ITEM_IMAGE_LEFT, R.layout.item_chat_image_left);
        addItemType(ChatMsgData.ITEM_LINK_RIGHT, R.layout.item_chat_link_right);
        addItemType(ChatMsgData.ITEM_LINK_LEFT, R.layout.item_chat_link_left);
        addItemType(ChatMsgData.ITEM_LINK_LEFT_COUPON, R.layout.item_chat_link_left_coupon);
        addItemType(ChatMsgData.ITEM_VOICE_RIGHT, R.layout.item_chat_voice_right);
        addItemType(ChatMsgData.ITEM_VOICE_LEFT, R.layout.item_chat_voice_left);
        addItemType(ChatMsgData.ITEM_VIDEO_RIGHT, R.layout.item_chat_video_right);
        addItemType(ChatMsgData.ITEM_VIDEO_LEFT, R.layout.item_chat_video_left);
        addItemType(ChatMsgData.ITEM_FILE_RIGHT, R.layout.item_chat_file_right);
        addItemType(ChatMsgData.ITEM_FILE_LEFT, R.layout.item_chat_file_left);
        addItemType(ChatMsgData.ITEM_SHOP_RIGHT, R.layout.item_chat_shop_right);
        addItemType(ChatMsgData.ITEM_SHOP_LEFT, R.layout.item_chat_shop_left);
        addItemType(ChatMsgData.ITEM_SYSTEM_NOTICE, R.layout.item_chat_system_notice);
        addItemType(ChatMsgData.ITEM_SYSTEM_ADVERT, R.layout.item_chat_system_advert);
        addItemType(ChatMsgData.ITEM_SYSTEM_ARTICLE, R.layout.item_chat_system_article);
        addItemType(ChatMsgData.ITEM_IMAGE_AND_TEXT_RIGHT, R.layout.item_chat_image_and_text_right);
        addItemType(ChatMsgData.ITEM_IMAGE_AND_TEXT_LEFT, R.layout.item_chat_image_and_text_left);
        addItemType(ChatMsgData.ITEM_IMAGE_AND_VOICE_RIGHT, R.layout.item_chat_image_and_voice_right);
        addItemType(ChatMsgData.ITEM_IMAGE_AND_VOICE_LEFT, R.layout.item_chat_image_and_voice_left);
    }

    /**
     * Whether the message at position shows its time: the first row, or one sent more than
     * TIME_GAP seconds after the previous row.
     */
    public static boolean showsTime(List<ChatMsgData> data, int position) {
        // Example: a previous row at 1000 s and this one at 1301 s differ by 301 > 300, so the
        // time shows; at 1300 it stays hidden. Position 0 short-circuits, so data.get(-1) is never
        // reached.
        return position == 0 || data.get(position).getAdd_time() - data.get(position - 1).getAdd_time() > TIME_GAP;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatMsgData msg) {
        Context context = helper.itemView.getContext();
        int type = helper.getItemViewType();
        // A corner radius of 5 dp converted to pixels, shared by the image loads below.
        int radius = DensityUtils.dp2px(5);
        switch (type) {
            case ChatMsgData.ITEM_TEXT_RIGHT:
            case ChatMsgData.ITEM_TEXT_LEFT:
                AiChatRendererKt.bindChatMessage(this, type, helper, msg);
                break;
            case ChatMsgData.ITEM_IMAGE_AND_TEXT_RIGHT:
            case ChatMsgData.ITEM_IMAGE_AND_TEXT_LEFT:
                // Image-and-text rows set only their text; this branch loads no image.
                helper.setText(R.id.tv_chat_content, msg.getContent_text());
                break;
            case ChatMsgData.ITEM_IMAGE_RIGHT:
            case ChatMsgData.ITEM_IMAGE_LEFT:
                // A message without content_data still calls ImageLoader, passing null, rather
                // than leaving the view untouched.
                ImageLoader.load(context, msg.getContent_data() == null ? null : msg.getContent_data().getSrc_file(),
                        helper.<ImageView>getView(R.id.iv_chat_content), radius);
                break;
            case ChatMsgData.ITEM_VOICE_RIGHT:
            case ChatMsgData.ITEM_VOICE_LEFT:
            case ChatMsgData.ITEM_IMAGE_AND_VOICE_RIGHT:
            case ChatMsgData.ITEM_IMAGE_AND_VOICE_LEFT:
                // type % 100 == 1 selects the right-hand bubble. This relies on the right variants
                // of all four voice types leaving remainder 1 when divided by 100.
                bindVoice(helper, msg, type % 100 == 1);
                break;
            case ChatMsgData.ITEM_VIDEO_RIGHT:
            case ChatMsgData.ITEM_VIDEO_LEFT:
                bindVideo(context, helper, msg, radius);
                break;
            case ChatMsgData.ITEM_FILE_RIGHT:
            case ChatMsgData.ITEM_FILE_LEFT:
                if (msg.getContent_file() != null) {
                    helper.setText(R.id.tv_chat_file_title, msg.getContent_file().getTitle());
                    helper.setText(R.id.tv_chat_file_content, formatSize(msg.getContent_file().getSize()));
                    ImageLoader.load(context, msg.getContent_file().getImage_url(), helper.<ImageView>getView(R.id.iv_chat_file), radius);
                }
                break;
            case ChatMsgData.ITEM_LINK_RIGHT:
            case ChatMsgData.ITEM_LINK_LEFT:
                ChatMsgLinkData link = msg.getContent_link();
                if (link != null) {
                    helper.setText(R.id.v3_item_chating_content_itl_title, link.title);
                    // Falls back to content when summary is null or empty.
                    helper.setText(R.id.v3_item_chating_content_itl_content, TextUtils.isEmpty(link.summary) ? link.content : link.summary);
                    ImageLoader.load(context, link.image_url, helper.<ImageView>getView(R.id.v3_item_chating_content_itl_image), radius);
                }
                break;
            // Coupon cards show value as the amount and the sender's name as the card heading.
            case ChatMsgData.ITEM_LINK_LEFT_COUPON:
                if (msg.getContent_link() != null) {
                    helper.setText(R.id.tv_money, msg.getContent_link().value);
                    helper.setText(R.id.tv_content, msg.getContent_link().title);
                    helper.setText(R.id.tv_summary, msg.getContent_link().summary);
                    helper.setText(R.id.tv_title, msg.getSender_name());
                }
                break;
            case ChatMsgData.ITEM_SHOP_RIGHT:
            case ChatMsgData.ITEM_SHOP_LEFT:
                if (msg.getContent_link() != null) {
                    helper.setText(R.id.tv_chat_content_title, msg.getContent_link().title);
                    helper.setText(R.id.tv_chat_content_content, msg.getContent_link().summary);
                    ImageLoader.load(context, msg.getContent_link().image_url, helper.<ImageView>getView(R.id.iv_chat_shop), radius);
                }
                break;
            case ChatMsgData.ITEM_SYSTEM_ADVERT:
                bindAdvert(helper, msg);
                break;
            case ChatMsgData.ITEM_SYSTEM_ARTICLE:
                if (msg.getContent_link() != null) {
                    helper.setText(R.id.tv_chat_article_title, msg.getContent_link().title);
                    ImageLoader.load(context, msg.getContent_link().image_url, helper.<ImageView>getView(R.id.iv_chat_article_img), radius);
                }
                break;
            // Every other type, ITEM_SYSTEM_NOTICE included, is drawn as either a notice line or a
            // withdrawn-message line.
            default:
                bindNotice(helper, msg);
                break;
        }
        // These run for every type. Each one looks up optional views, so a layout without a head,
        // name or status area is left as it is.
        bindSender(context, helper, msg);
        bindSending(helper, msg);
        TextView tvTime = helper.getViewOrNull(R.id.tv_chat_time);
        if (tvTime != null) {
            // getItemPosition finds msg in the data list. A result of -1 hides the time without
            // calling showsTime, and so does an add_time of 0 or less.
            int position = getItemPosition(msg);
            boolean show = msg.getAdd_time() > 0 && position >= 0 && showsTime(getData(), position);
            tvTime.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // add_time is in seconds; multiplying by 1000 gives milliseconds for the
                // formatter.
                tvTime.setText(ChatTimeFormatter.format(msg.getAdd_time() * 1000));
            }
        }
    }

    private void bindSender(Context context, BaseViewHolder helper, ChatMsgData msg) {
        ImageView head = helper.getViewOrNull(R.id.iv_chat_head);
        if (head != null) {
            ImageLoader.loadHead(context, msg.getSender_head(), head);
        }
        TextView name = helper.getViewOrNull(R.id.tv_chat_name);
        if (name != null) {
            name.setText(msg.getSender_name());
        }
    }

    /** Own messages: a spinner while sending (1), the retry mark when it failed (-1). */
    private void bindSending(BaseViewHolder helper, ChatMsgData msg) {
        View status = helper.getViewOrNull(R.id.rl_chat_msg_status);
        if (status == null) {
            return;
        }
        // Example: sending 1 shows the area with only the progress bar, -1 shows it with only the
        // fail icon, and 0 hides the area. Any other value shows the area with both hidden.
        status.setVisibility(msg.getSending() == 0 ? View.GONE : View.VISIBLE);
        helper.setGone(R.id.pb_chat_sending, msg.getSending() != 1);
        helper.setGone(R.id.iv_chat_fail, msg.getSending() != -1);
    }

    /** A withdrawn message (status 16 or more) reads as withdrawn; one's own text can be edited again. */
    private void bindNotice(BaseViewHolder helper, ChatMsgData msg) {
        boolean withdrawn = msg.getStatus() >= 16;
        // The message counts as mine only when sender_type is 1 and the sender id, as text, equals
        // the logged-in user's id.
        boolean mine = msg.getSender_type() == 1 && String.valueOf(msg.getSender_id()).equals(UserSession.getUserId());
        if (withdrawn) {
            // Example: another user's withdrawn message with a null sender_name reads 对方撤回了一条消息.
            helper.setText(R.id.tv_chat_notice, mine ? "你撤回了一条消息" : (msg.getSender_name() == null ? "对方" : msg.getSender_name()) + "撤回了一条消息");
        } else {
            helper.setText(R.id.tv_chat_notice, msg.getContent_text());
        }
        // The re-edit link appears only for one's own withdrawn text message; every other case
        // hides it.
        helper.setGone(R.id.tv_chat_re_edit, !(withdrawn && mine && msg.getContent_type() == ChatMsgData.MSG_TYPE_TEXT));
    }

    /** The voice bubble grows with the duration (60 dp plus 3 dp a second, at most 200 dp) and animates while playing. */
    private void bindVoice(BaseViewHolder helper, ChatMsgData msg, boolean right) {
        // A missing content_data counts as 0 seconds, which gives the 60 dp minimum width.
        long duration = msg.getContent_data() == null ? 0 : msg.getContent_data().getDuration();
        helper.setText(R.id.tv_chat_duration, duration + "''");
        View voice = helper.getView(R.id.ll_chat_voice);
        ViewGroup.LayoutParams params = voice.getLayoutParams();
        // Example: 10 s gives 60 + 30 = 90 dp. 46 s gives 198 dp, and from 47 s on (60 + 141 =
        // 201) the width is capped at 200 dp.
        params.width = DensityUtils.dp2px(Math.min(200, 60 + 3 * (int) duration));
        voice.setLayoutParams(params);
        ImageView anim = helper.getView(R.id.iv_chat_anim);
        if (AudioPlayer.getInstance().isPlaying(msg.getId())) {
            anim.setImageResource(right ? R.drawable.bg_voice_anim_right : R.drawable.bg_voice_anim_left);
            // start() only runs when the resource actually yields an AnimationDrawable.
            if (anim.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) anim.getDrawable()).start();
            }
        } else {
            // Idle rows show a fixed frame instead of the animation.
            anim.setImageResource(right ? R.mipmap.ic_chat_voice_anim_13 : R.mipmap.ic_chat_voice_anim_03);
        }
        String text = msg.getContent_data() == null ? null : msg.getContent_data().getAudioToTextContent();
        // The transcript box is hidden when there is no text, and its loading spinner is always
        // hidden by this method.
        helper.setGone(R.id.audio_content_layout, TextUtils.isEmpty(text));
        helper.setText(R.id.audio_content_text, text);
        helper.setGone(R.id.audio_content_loading, true);
    }

    private void bindVideo(Context context, BaseViewHolder helper, ChatMsgData msg, int radius) {
        ImageView video = helper.getView(R.id.iv_chat_video);
        String src = msg.getContent_video() == null ? null : msg.getContent_video().getSrc_file();
        // An empty source clears the image, so a recycled row shows nothing. A local path gets a
        // thumbnail decoded from the file synchronously during binding.
        if (TextUtils.isEmpty(src)) {
            video.setImageDrawable(null);
        } else if (src.startsWith("http")) {
            ImageLoader.load(context, ChatMsgVideoData.getPreviewPath(src), video, radius);
        } else {
            video.setImageBitmap(ThumbnailUtils.createVideoThumbnail(src, MediaStore.Video.Thumbnails.MINI_KIND));
        }
    }

    /** An advert message: its image cards in a horizontal list, each opening its link. */
    private void bindAdvert(BaseViewHolder helper, ChatMsgData msg) {
        RecyclerView list = helper.getView(R.id.rv_chat_advert);
        // A fresh inner adapter and layout manager are created on every bind, so no list state
        // carries over between recycled advert rows.
        BaseQuickAdapter<ChatMsgAdvertData.Item, BaseViewHolder> adapter =
                new BaseQuickAdapter<ChatMsgAdvertData.Item, BaseViewHolder>(R.layout.item_chat_system_advert_item) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, ChatMsgAdvertData.Item item) {
                        holder.setText(R.id.item_content, item.getTitle());
                        ImageLoader.load(holder.itemView.getContext(), item.getImage_url(), holder.<ImageView>getView(R.id.item_image), DensityUtils.dp2px(5));
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            String url = adapter.getItem(position).getUrl();
            // A tap on a card with an empty url does nothing.
            if (!TextUtils.isEmpty(url)) {
                SystemNoticeRouter.route(view.getContext(), url);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Without content_advert, the new adapter stays empty.
        if (msg.getContent_advert() != null) {
            adapter.setList(msg.getContent_advert().getList());
        }
    }

    /**
     * Example: 1536 bytes gives 1.5KB and 3145728 gives 3.0MB; sizes below 1024 are shown as a
     * plain byte count. Locale.CHINA keeps the decimal separator a dot.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(java.util.Locale.CHINA, "%.1fKB", size / 1024f);
        }
        return String.format(java.util.Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }
}
