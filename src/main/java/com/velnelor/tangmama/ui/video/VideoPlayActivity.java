/*
 * Plays one video with the JZVideo player, shows its author header and title above a tabbed pager,
 * and lets the user share the link. initData reads the video either from a VideoData parcelable or
 * from the separate extras written by startWithShareInfo. It then fills the header, starts
 * watching the comment count and builds the pager, and posts playback to run after layout. Fields
 * such as videoId, content, nickName and avatar are shared state: the pager adapter reads them
 * when it creates fragments, and the EventBus handler overwrites them to switch to a recommended
 * video. The static Jzvd calls in onPause, onResume and onDestroy tie the player to the activity
 * lifecycle.
 */
package com.velnelor.tangmama.ui.video;

import android.content.Context;
import unnamed.ImageUrls;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.jzvd.Jzvd;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityVideoPlayBinding;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.entity.home.VideoData;
import com.velnelor.tangmama.entity.video.CommentCount;
import com.velnelor.tangmama.entity.video.RecommendedVideo;
import com.velnelor.tangmama.ui.video.model.CommentModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import com.umeng.analytics.MobclickAgent;
import unnamed.EventMessage;
import unnamed.FileUtils2;
import unnamed.ImageLoader;
import unnamed.ShareHelper;
import unnamed.StorageUtils;
import org.greenrobot.eventbus.Subscribe;
/**
 * 视频播放界面
 */
public class VideoPlayActivity extends BaseActivity {


    /**
     * Set in observeComments during initData; the EventBus handler later uses it to reload the
     * count for the current videoId.
     */
    private CommentModel commentModel;

    public ActivityVideoPlayBinding binding;

    /**
     * Must exist before a comment count is delivered, because the count observer calls
     * notifyDataSetChanged on it.
     */
    private VideoPagerAdapter pagerAdapter;

    private String videoUrl;

    private String videoId;//分享内容id
    private String memberId;//分享人id

    private String coverUrl;

    /**
     * These defaults apply only when the activity starts from a VideoData parcelable; the other
     * path replaces nickName, topic and avatar with whatever the intent carries, which is null for
     * a missing extra.
     */
    private String nickName = "糖妈妈微课堂";

    private String topic = "推荐";

    private String avatar = "";

    private ShareHelper shareHelper;

    /**
     * top nav tab 1
     */
    private String[] tabTitles = {"相关推荐"};
    /**
     * The whole text goes to the header and the share title, while the title bar shows only the
     * piece between the first and second colon.
     */
    private String content = "";
    private int position = 0;

    private int startPosition = 0;
    private boolean paused;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public View createContentView() {
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isOrientationUnlocked() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public void initData() {
        Log.e("getShare", "url +initData");
        shareHelper = new ShareHelper(VideoPlayActivity.this);
        Intent intent = getIntent();
        // A parcelable wins when present, and then coverUrl, topic, nickName and avatar are not
        // read, so the cover stays null and the header uses the field defaults.
        VideoData parcelableExtra = intent.getParcelableExtra("VideoData");
        if (parcelableExtra != null) {
            videoUrl = parcelableExtra.getAli_video_url();
            content = parcelableExtra.getContent();
            videoId = String.valueOf(parcelableExtra.getId());
            memberId = parcelableExtra.getMember_id();
        } else {
            videoUrl = intent.getStringExtra("url");
            content = intent.getStringExtra("title");
            videoId = intent.getStringExtra("shareId");
            memberId = intent.getStringExtra("memberId");
            coverUrl = intent.getStringExtra("coverUrl");
            position = intent.getIntExtra("position", 0);
            topic = intent.getStringExtra("topic");
            nickName = intent.getStringExtra("nickName");
            avatar = intent.getStringExtra("avatar");
        }
        // The ASCII colon is checked before the full-width one; for "Week 2:Diet:basics" the title
        // becomes "Diet". If nothing follows the colon, the title bar keeps its previous text.
        if (content.contains(":")) {
            String[] split = content.split(":");
            if (split.length > 1 && split[1] != null) {
                binding.titleView.setTitleText(split[1]);
            }
        } else if (content.contains("：")) {
            String[] split = content.split("：");
            if (split.length > 1 && split[1] != null) {
                binding.titleView.setTitleText(split[1]);
            }
        } else {
            binding.titleView.setTitleText(content);
        }

        // Only shows a toast; setUp and playback still go ahead with the empty URL.
        if (TextUtils.isEmpty(videoUrl)) {
            showLongToast("视频异常");
        }


        binding.jzVideo.setUp(videoUrl, "");
        //设置封面
        ImageLoader.loadImage(this, coverUrl, binding.jzVideo.posterImageView);

        // The header and pager are built after all fields are read, so the first fragment gets the
        // final videoId, content and author values.
        updateHeader();
        observeComments();
        setupLayout();
        setupViewPager();
        setupListeners();

        // 视图布局完成后自动播放
        binding.jzVideo.post(this::startPlayback);


        //分享
        binding.titleView.setRightIcon(R.mipmap.share);
        binding.titleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time, so it carries the values current after any EventBus video
                // switch.
                ShareLinkData linkData = new ShareLinkData();
                linkData.setSrc_type("2");
                linkData.setTitle(content);
                linkData.setUrl(videoUrl);
                linkData.setTitle_img(coverUrl);
                linkData.setSummary("欢迎进入糖妈妈微课堂学习孕期控糖");
                shareVideo(linkData);
            }
        });
    }

    private void updateHeader() {
        //设置标签
        binding.topicText.setText(topic);
        //设置昵称
        binding.nickNameText.setText(nickName);
        //设置头像
        if (TextUtils.isEmpty(avatar)) {
            ImageLoader.loadResource(this, binding.coverImage, R.mipmap.ic_launcher);
        } else {
            // A value containing "http" is used as is; anything else is treated as a relative path
            // and expanded by ImageUrls.getFullUrl.
            ImageLoader.loadWithPlaceholder(this, avatar.contains("http") ? avatar : ImageUrls.getFullUrl(avatar), binding.coverImage, R.mipmap.ic_launcher);
        }
        binding.videoTitleText.setText(content);
    }

    private void observeComments() {
        commentModel = new ViewModelProvider(this).get(CommentModel.class);
        commentModel.getCommentCount().observe(this, new Observer<CommentCount>() {
            @Override
            public void onChanged(CommentCount count) {
                String totalCount = count.getReply_count();
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupLayout() {

    }

    private void setupViewPager() {
        pagerAdapter = new VideoPagerAdapter(this);
        binding.vpView.setAdapter(pagerAdapter);
        // Both the tab titles and the adapter's item count come from tabTitles, so the two stay in
        // step; with one title, only position 0 (RecommendFragment) is ever created.
        new TabLayoutMediator(binding.videoTabs, binding.vpView, this::bindTabTitle).attach();
    }

    private void setupListeners() {

    }

    /**
     * Sends the whole VideoData as a parcelable, which initData checks before the separate extras.
     */
    public static void startFromVideo(Context context, VideoData videoData) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("VideoData", videoData);
        context.startActivity(intent);
    }

    /**
     * Each field travels as its own extra, and label is stored under "topic".
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity Context.
     */
    public static void startWithShareInfo(Context context, String shareId, String memberId, int position, String videoUrl, String content, String coverUrl, String nickName, String label, String avatar) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("shareId", shareId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("position", position);
        intent.putExtra("url", videoUrl);
        intent.putExtra("title", content);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("topic", label);
        intent.putExtra("avatar", avatar);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private void startPlayback() {
        binding.jzVideo.startVideo();
    }

    /**
     * 绑定Tab标题
     *
     * @param tab      标题栏
     * @param position 位置
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // position stays below tabTitles.length because TabLayoutMediator only asks for as many
        // tabs as the adapter reports.
        tab.setText(tabTitles[position]);
    }

    /**
     * 分享视频/帖子
     */
    private void shareVideo(ShareLinkData linkData) {
        // Records an analytics event, then hands the link data to ShareHelper, whose click
        // callback does nothing.
        MobclickAgent.onEvent(context, "number_video_list_share");
        String url = linkData.getUrl();
        String fileType = FileUtils2.getFileExtension(url);
        File fileName = new File(StorageUtils.getStorageDir(), "Camera/" + System.currentTimeMillis() + linkData.getTitle() + "." + fileType);
        shareHelper.share(linkData, new ShareHelper.OnShareClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 返回监听
     */
    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, for example to leave
        // fullscreen; only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so that no video keeps playing once the screen is gone.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current video and keeps its state for goOnPlayOnResume, whereas
        // VideoPlayerActivity releases the player on pause.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    /**
     * An inner class, so each new fragment reads the activity fields as they are at creation time.
     * Position 0 gets RecommendFragment and any other position gets CommentFragment.
     */
    public class VideoPagerAdapter extends FragmentStateAdapter {

        public VideoPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return RecommendFragment.newInstance(videoId, content, nickName, topic, avatar);
            } else {
                return CommentFragment.newInstance(videoId, memberId);
            }
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }
    }

    //=================================================== EventBus start

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage msg) {
        // Code 774 carries a RecommendedVideo. The player switches to it, restarts playback and
        // overwrites the shared fields that sharing, the pager and the header read.
        if (msg.getCode() == 774) {
            RecommendedVideo recommendedVideo = (RecommendedVideo) msg.getData();
            videoUrl = recommendedVideo.getAli_video_url();
            coverUrl = recommendedVideo.getCover_url();
            binding.jzVideo.setUp(recommendedVideo.getAli_video_url(), "");
            binding.jzVideo.startVideo();
            videoId = recommendedVideo.getId();
            memberId = recommendedVideo.getMember_id();
            nickName = recommendedVideo.getNickname();
            avatar = recommendedVideo.getAvatar();
            content = recommendedVideo.getContent();
            pagerAdapter.notifyDataSetChanged();
            // Same title rule as in initData: the text between the first and second colon, else
            // the whole content.
            if (content.contains(":")) {
                String[] split = recommendedVideo.getContent().split(":");
                if (split.length > 1 && split[1] != null) {
                    binding.titleView.setTitleText(split[1]);
                }
            } else if (content.contains("：")) {
                String[] split = recommendedVideo.getContent().split("：");
                if (split.length > 1 && split[1] != null) {
                    binding.titleView.setTitleText(split[1]);
                }
            } else {
                binding.titleView.setTitleText(recommendedVideo.getContent());
            }
            ImageLoader.loadCoverImage(this, recommendedVideo.getCover_url(), binding.jzVideo.posterImageView);
            // topic is not updated here, so the label keeps the previous video's
            // value.
            updateHeader();
        } else if (msg.getCode() == 775) {
            // Code 775 reloads the count for whichever videoId is current, and the observer then
            // refreshes the pager.
            commentModel.loadCommentCount(videoId);
        } else if (msg.getCode() == 776) {
            HashMap<String, String> info = (HashMap<String, String>) msg.getData();
            // Code 776 fills in author info from a map only while no nickname is set, so a known
            // name is never overwritten.
            if (TextUtils.isEmpty(nickName)) {
                nickName = info.get("nickName");
                avatar = info.get("avatar");
                updateHeader();
            }
        }
    }

    //=================================================== EventBus end
}
