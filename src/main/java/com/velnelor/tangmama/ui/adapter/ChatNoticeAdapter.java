/*
 * Binds notice and chat messages to RecyclerView rows, choosing a row layout by each message's
 * item view type. convert first fills the parts specific to the type, such as the avatar, text,
 * image, voice, video, link, coupon, file, goods or article. It then sets the sender name on every
 * type except the two system types, and shows or hides the timestamp row. loadContentImage fetches
 * a bitmap with Glide and resizes the image view to a band chosen from the bitmap's aspect ratio.
 * The two voice helpers start or stop a frame animation depending on whether AudioPlayer reports
 * that this message's id is playing.
 */
package com.velnelor.tangmama.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.chat.ChatMsgData;
import com.velnelor.tangmama.entity.chat.ChatMsgVideoData;
import com.velnelor.tangmama.entity.chat.ChatNoticeMsgData;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.AppLog;
import unnamed.ChatTimeFormatter;
import unnamed.DateUtils2;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import org.jetbrains.annotations.NotNull;
import unnamed.SpannableLinkHelper;
import unnamed.TextFormatter;
import unnamed.AudioPlayer;

public class ChatNoticeAdapter extends BaseMultiItemQuickAdapter<ChatNoticeMsgData, BaseViewHolder> {

    private static final String TAG = ChatNoticeAdapter.class.getName();

    /**
     * The no-argument constructor registers the item_notice_* layouts. The constructor that takes
     * a list registers the item_chat_* layouts for the same view types, so which constructor is
     * called decides how the rows look.
     */
    public ChatNoticeAdapter() {
        addItemType(ChatMsgData.ITEM_TEXT_LEFT, R.layout.item_notice_text_left);//聊天/文本/A（左）
        addItemType(ChatMsgData.ITEM_IMAGE_LEFT, R.layout.item_notice_image_left);//聊天/图片/A (左)
        addItemType(ChatMsgData.ITEM_LINK_LEFT, R.layout.item_notice_link_left);//聊天/链接/A（左）
        addItemType(ChatMsgData.ITEM_LINK_LEFT_COUPON, R.layout.item_notice_link_left_coupon);//聊天/红包/
        addItemType(ChatMsgData.ITEM_VOICE_LEFT, R.layout.item_notice_voice_left);//聊天/语音/A（左）
        addItemType(ChatMsgData.ITEM_VIDEO_LEFT, R.layout.item_notice_video_left);//聊天/视频/A（左）
        addItemType(ChatMsgData.ITEM_FILE_LEFT, R.layout.item_notice_file_left);//聊天/文件/A（左）
        addItemType(ChatMsgData.ITEM_SHOP_LEFT, R.layout.item_notice_shop_left);//聊天/商品/A（左）
        addItemType(ChatMsgData.ITEM_SYSTEM_NOTICE, R.layout.item_notice_system_notice);
        addItemType(ChatMsgData.ITEM_SYSTEM_ARTICLE, R.layout.item_notice_system_article);
    }


    /**
     * Passes the initial list to the base adapter before registering the same view types, here
     * mapped to the item_chat_* layouts.
     */
    public ChatNoticeAdapter(@Nullable List<ChatNoticeMsgData> data) {
        super(data);
        addItemType(ChatMsgData.ITEM_TEXT_LEFT, R.layout.item_chat_text_left);//聊天/文本/A（左）
        addItemType(ChatMsgData.ITEM_IMAGE_LEFT, R.layout.item_chat_image_left);//聊天/图片/A (左)
        addItemType(ChatMsgData.ITEM_LINK_LEFT, R.layout.item_chat_link_left);//聊天/链接/A（左）
        addItemType(ChatMsgData.ITEM_LINK_LEFT_COUPON, R.layout.item_chat_link_left_coupon);//聊天/红包/
        addItemType(ChatMsgData.ITEM_VOICE_LEFT, R.layout.item_chat_voice_left);//聊天/语音/A（左）
        addItemType(ChatMsgData.ITEM_VIDEO_LEFT, R.layout.item_chat_video_left);//聊天/视频/A（左）
        addItemType(ChatMsgData.ITEM_FILE_LEFT, R.layout.item_chat_file_left);//聊天/文件/A（左）
        addItemType(ChatMsgData.ITEM_SHOP_LEFT, R.layout.item_chat_shop_left);//聊天/商品/A（左）
        addItemType(ChatMsgData.ITEM_SYSTEM_NOTICE, R.layout.item_chat_system_notice);
        addItemType(ChatMsgData.ITEM_SYSTEM_ARTICLE, R.layout.item_chat_system_article);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ChatNoticeMsgData msg) {
        final Context mContext = helper.itemView.getContext();
        // Corner radius of 5dp, converted to pixels once per bind and shared by the rounded-image
        // branches below.
        int defRadius = AutoSizeUtils.dp2px(mContext, 5f);

        switch (helper.getItemViewType()) {

            case ChatMsgData.ITEM_TEXT_LEFT:
                ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));

                TextView tvContent = helper.getView(R.id.tv_chat_content);
                // The formatted spannable is set on the TextView first, and then the same builder
                // is passed to the link helper so that links are applied to the text actually
                // shown.
                SpannableStringBuilder stringBuilder = TextFormatter.format(mContext, msg.getContent());
                tvContent.setText(stringBuilder);
                SpannableLinkHelper.linkifyAll(mContext, tvContent, stringBuilder);
                break;
            case ChatMsgData.ITEM_VOICE_LEFT:
                ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));
                LinearLayout llVoiceLayout = helper.getView(R.id.ll_chat_voice);
                ViewGroup.LayoutParams layoutParams = llVoiceLayout.getLayoutParams();
                // Every voice bubble is forced to a fixed 100dp width, whatever the layout
                // declares.
                layoutParams.width = DensityUtils.dpToPx(100);
                llVoiceLayout.setLayoutParams(layoutParams);

                // Within this case the view type is always the left one, so the ternary below
                // always picks the left animation and the left static frame.
                if (AudioPlayer.getInstance().isPlaying(msg.getId())) {
                    startVoiceAnim(helper.getView(R.id.iv_chat_anim), helper.getItemViewType() == ChatMsgData.ITEM_VOICE_RIGHT ?
                            R.drawable.bg_voice_anim_right : R.drawable.bg_voice_anim_left);
                } else {
                    stopVoiceAnim(helper.getView(R.id.iv_chat_anim), helper.getItemViewType() == ChatMsgData.ITEM_VOICE_RIGHT ?
                            R.mipmap.ic_chat_voice_anim_13 : R.mipmap.ic_chat_voice_anim_03);
                }
                break;
            case ChatMsgData.ITEM_IMAGE_LEFT:
                ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));
                loadContentImage(mContext, msg.getImg_url(), helper.<ImageView>getView(R.id.iv_chat_content));
                break;
            case ChatMsgData.ITEM_VIDEO_LEFT:
                ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));
                // With an empty or null video URL nothing is loaded, so a recycled view keeps its
                // previous thumbnail.
                if (!TextUtils.isEmpty(msg.getVideo_url())) {
                    ImageView chatVideo = helper.getView(R.id.iv_chat_video);
                    // URLs starting with "http" are treated as remote and load a server preview
                    // image. Any other value is treated as a local file path, and a mini thumbnail
                    // is decoded from the video on the calling thread.
                    if (msg.getVideo_url().startsWith("http")) {
                        ImageLoader.loadRoundedImage(mContext, ChatMsgVideoData.getPreviewPath(msg.getVideo_url()), chatVideo, defRadius);
                    } else {
                        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(mContext.getResources(), ThumbnailUtils.createVideoThumbnail(msg.getVideo_url(), MediaStore.Video.Thumbnails.MINI_KIND));
                        dr.setCornerRadius(defRadius);
                        chatVideo.setImageDrawable(dr);
                    }
                }
                break;
            case ChatMsgData.ITEM_LINK_LEFT:
                // If the link data is missing, the whole row is left as it was, including the
                // avatar.
                if (msg != null && msg.getLinkData() != null) {
                    ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));
                    ImageLoader.loadLinkImage(mContext, msg.getLinkData().image_url, (ImageView) helper.getView(R.id.iv_chat_link), defRadius);
                    helper.setText(R.id.tv_chat_content_title, msg.getLinkData().title);
                    helper.setText(R.id.tv_chat_content_content, msg.getLinkData().content);
                }
                break;
            case ChatMsgData.ITEM_LINK_LEFT_COUPON:
                // Logs the raw link data as JSON before the null check below.
                AppLog.log("convert: " + JSON.toJSONString(msg.getLinkData()));
                if (msg != null && msg.getLinkData() != null) {
                    ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));
                    helper.setText(R.id.tv_money, msg.getLinkData().value);
                    helper.setText(R.id.tv_content, msg.getLinkData().title);
                    helper.setText(R.id.tv_summary, msg.getLinkData().summary);
                    // Default label, shown when either time bound is null or "0", or when parsing
                    // fails. The exception is thrown before timeText is reassigned, so the default
                    // survives.
                    String timeText = "长期有效";
                    if (null != msg.getLinkData().start_time && !"0".equals(msg.getLinkData().start_time)
                            && null != msg.getLinkData().end_time && !"0".equals(msg.getLinkData().end_time)) {
                        try {
                            // start_time and end_time are strings holding seconds and are
                            // multiplied by 1000 to get milliseconds. For example, "1" and "2"
                            // become 1000 and 2000 ms, then each is formatted and the two are
                            // joined as "start-end".
                            timeText = String.format("%s-%s", DateUtils2.formatDate(Long.parseLong(msg.getLinkData().start_time) * 1000),
                                    DateUtils2.formatDate(Long.parseLong(msg.getLinkData().end_time) * 1000));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    helper.setText(R.id.tv_time, timeText);
                    helper.setText(R.id.tv_title, msg.getTitle());
                }
                break;
            case ChatMsgData.ITEM_FILE_LEFT:
                ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));
                ImageLoader.loadRoundedImage(mContext, msg.getImg_url(), (ImageView) helper.getView(R.id.iv_chat_file), defRadius);
                helper.setText(R.id.tv_chat_file_title, msg.getTitle());
                helper.setText(R.id.tv_chat_file_content, msg.getContent());
                break;
            case ChatMsgData.ITEM_SHOP_LEFT:
                ImageLoader.loadHead(mContext, msg.getSender_head(), (ImageView) helper.getView(R.id.iv_chat_head));
                ImageLoader.loadRoundedImage(mContext, msg.getImg_url(), (ImageView) helper.getView(R.id.iv_chat_shop), defRadius);
                helper.setText(R.id.tv_chat_content_title, msg.getTitle());
                helper.setText(R.id.tv_chat_content_content, msg.getContent());
                break;
            case ChatMsgData.ITEM_SYSTEM_ARTICLE:
                ImageLoader.loadRoundedImage(mContext, msg.getImg_url(), (ImageView) helper.getView(R.id.iv_chat_article_img), defRadius);
                // Title and content share one TextView, separated by a newline.
                helper.setText(R.id.tv_chat_article_title, msg.getTitle() + "\n" + msg.getContent());
                break;
            // Handles ITEM_SYSTEM_NOTICE and any other unregistered type by putting the content
            // into tv_chat_notice.
            default:
                helper.setText(R.id.tv_chat_notice, msg.getContent());
                break;
        }

        // System notice and article rows don't show a sender, so the name view is only made
        // visible and filled for the other types.
        if (helper.getItemViewType() != ChatMsgData.ITEM_SYSTEM_NOTICE && helper.getItemViewType() != ChatMsgData.ITEM_SYSTEM_ARTICLE) {
            helper.setGone(R.id.tv_chat_name, false);
            helper.setText(R.id.tv_chat_name, msg.getSender_name());
        }
        TextView tvTime = helper.getView(R.id.tv_chat_time);
        // add_time is in seconds and is converted to milliseconds for the formatter. A value of
        // zero or less hides the time row.
        if (msg.getAdd_time() > 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(ChatTimeFormatter.format(msg.getAdd_time() * 1000));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the image as a Bitmap instead of a Drawable, so the target can read its dimensions
     * before choosing the view size.
     */
    private void loadContentImage(Context mContext, String imgPath, final ImageView imageView) {
        Glide.with(mContext).asBitmap().load(imgPath).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void setResource(@Nullable Bitmap resource) {
                if (resource != null) {
                    // Size the image view by the bitmap's width/height ratio
                    float width = 0;
                    float height = 0;
                    // Width divided by height. For example, an 800x1000 bitmap gives 0.8.
                    float img_wh = (float) resource.getWidth() / resource.getHeight();
                    // Very tall images are clamped to 204x510. Very wide images are clamped to
                    // 510x204. The bands in between keep the ratio, with one side fixed at 204 or
                    // 405. Tracing 0.8: width = 405*0.8 = 324 and height = 405. A ratio of exactly
                    // 0.5 falls into the second band and gives 204x408.
                    if (img_wh < 0.4) {
                        width = 204;
                        height = 510;
                    } else if (img_wh >= 0.4 && img_wh <= 0.5) {
                        width = 204;
                        height = 204 / img_wh;
                    } else if (img_wh > 0.5 && img_wh < 1) {
                        width = 405 * img_wh;
                        height = 405;
                    } else if (img_wh >= 1 && img_wh < 2) {
                        width = 405;
                        height = (1 / img_wh) * 405;
                    } else if (img_wh >= 2 && img_wh < 2.5) {
                        // Dividing by (1 / img_wh) equals multiplying by img_wh. A ratio of 2.2
                        // gives 448.8, which is truncated to 448 when cast below.
                        width = 204 / (1 / img_wh);
                        height = 204;
                    } else if (img_wh >= 2.5) {
                        width = 510f;
                        height = 204f;
                    }
                    // The sizes are raw pixels, not dp. A fresh LinearLayout.LayoutParams replaces
                    // the view's existing params, so any margins or weight from the XML are not
                    // kept.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                    // The plain bitmap set just above is immediately replaced by this rounded
                    // copy, which is what stays on screen. It uses a fixed 10px radius rather than
                    // defRadius.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    roundedBitmapDrawable.setCornerRadius(10);
                    imageView.setImageDrawable(roundedBitmapDrawable);
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Clears the view so a recycled row does not keep the previous message's image
                // after a failed load.
                imageView.setImageResource(0);
            }
        });
    }

    /**
     * The resource must be an animation-list drawable, because the cast below throws
     * ClassCastException for any other drawable type.
     */
    private void startVoiceAnim(ImageView ivAnim, @DrawableRes int id) {
        ivAnim.setImageResource(id);
        AnimationDrawable rocketAnimation = (AnimationDrawable) ivAnim.getDrawable();
        if (rocketAnimation != null) {
            rocketAnimation.start();
            Log.d(TAG, "Voice playAnim");
        }
    }

    /**
     * Only acts when the view currently holds an AnimationDrawable. Otherwise it returns without
     * setting the static frame, and the view keeps whatever image it already has.
     */
    private void stopVoiceAnim(ImageView ivAnim, @DrawableRes int id) {
        Drawable dw = ivAnim.getDrawable();
        if (dw instanceof AnimationDrawable) {
            ((AnimationDrawable) dw).stop();

            // Swaps in the static frame after stopping, so the bubble rests on a fixed icon
            // instead of the animation's current frame.
            ivAnim.setImageResource(id);
            Log.d(TAG, "Voice StopAnim");
        }
    }

}
