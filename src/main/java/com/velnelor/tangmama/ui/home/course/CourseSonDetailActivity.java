/*
 * Shows one course class: its title, an optional audio track with play and seek controls, an HTML
 * article in a WebView, sponsor banners, and previous/next buttons. initData builds the dialog,
 * WebView, listeners, view models and list, then reads the class id from the intent and requests
 * the detail; the observer redraws the page whenever new detail arrives. Playback goes through the
 * AudioPlayerManager singleton, so most player-driven UI updates first check the player's current
 * id against this page's class id. Time between onStart and onStop is reported in seconds through
 * AppNetworkRequests.
 */
package com.velnelor.tangmama.ui.home.course;

import io.reactivex.rxjava3.disposables.Disposable;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityCourseSonDetailBinding;
import com.velnelor.tangmama.entity.CourseSonDetailData;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.velnelor.tangmama.ui.viewmodel.ShareViewModel;
import com.velnelor.tangmama.ui.web.WebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.AppNetworkRequests;
import unnamed.AudioPlayerManager;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.ImageJsInterface;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.ShareHelper;
import unnamed.SystemNoticeRouter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.jetbrains.annotations.NotNull;
public class CourseSonDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCourseSonDetailBinding binding;

    private CourseSonDetailViewModel detailViewModel;
    private ShareViewModel shareViewModel;

    /**
     * Set in onStart and read in onStop to measure visible time; reset to 0 after each report.
     */
    private long startTimeMillis;
    private ShareHelper shareManager;
    private BaseQuickAdapter sponsorAdapter;

    /**
     * Separate from the base-class load dialog; this one shows audio buffering progress driven by
     * the player listener.
     */
    private LoadingDialog loadingDialog;

    /**
     * Kept in a field so onResume can register it again after onPause has cleared it from the
     * player.
     */
    private AudioPlayerManager.AudioPlayerListener audioPlayerListener;

    private void initSponsorList() {
        (sponsorAdapter = new BaseQuickAdapter<CourseSonDetailData.ClassSponsoredBean, BaseViewHolder>(R.layout.item_course_son) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, CourseSonDetailData.ClassSponsoredBean data) {
                // Each row shows only the sponsor banner, with corners rounded by 5 dp converted
                // to pixels.
                ImageLoader.loadRound(CourseSonDetailActivity.this.context, data.getBanner(), holder.getView(R.id.iv_image), DensityUtils.dp2px(5.0F));
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }
                CourseSonDetailData.ClassSponsoredBean data = (CourseSonDetailData.ClassSponsoredBean) adapter.getData().get(position);
                // The banner_url is handed to SystemNoticeRouter, which decides where it leads.
                SystemNoticeRouter.route(context, data.getBanner_url());
            }
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.setAdapter(sponsorAdapter);
    }

    /**
     * Shared by first launch and onNewIntent. getIntExtra returns 0 when the "key" extra is
     * absent, so that case closes the screen.
     */
    private void initCourse(int classId) {
        if (classId == 0) {
            showLongToast("数据异常");
            finish();
            return;
        }
        //音频初始
        binding.sbVoicePlay.setProgress(0);
        binding.sbVoicePlay.setMax(0);
        binding.tvVoicePlayTime.setText(CommonUtils.formatTime(0L));
        binding.tvVoiceTotalTime.setText(CommonUtils.formatTime(0L));

        // The id must be stored first because requestClassDetail reads it from the view model.
        detailViewModel.setClassId(classId);
        Disposable request = detailViewModel.requestClassDetail();

        addDisposable(request);
    }

    private void initListeners() {
        binding.titleView.setRightClickListener(this);
        binding.titleView.showRightIcon();

        binding.ivVoicePlay.setOnClickListener(this);
        binding.tvCourseLast.setOnClickListener(this);
        binding.tvCourseNext.setOnClickListener(this);

        binding.sbVoicePlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; setProgress calls from onPositionChanged also
                // reach this callback, with fromUser false.
                if (!fromUser) {
                    return;
                }
                // The shared player may hold another class's audio, so seeking is allowed only
                // when its current id matches this class.
                if (detailViewModel.getClassId() != AudioPlayerManager.getInstance().getCurrentId()) {
                    return;
                }
                AudioPlayerManager.getInstance().seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (detailViewModel.getClassId() != AudioPlayerManager.getInstance().getCurrentId()) {
                    return;
                }
                // Playback pauses while the thumb is dragged, and onStopTrackingTouch resumes it.
                binding.ivVoicePlay.setImageResource(R.mipmap.ic_play_start);
                AudioPlayerManager.getInstance().pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (detailViewModel.getClassId() != AudioPlayerManager.getInstance().getCurrentId()) {
                    return;
                }
                binding.ivVoicePlay.setImageResource(R.mipmap.ic_play_stop);
                AudioPlayerManager.getInstance().resume();
            }
        });

        audioPlayerListener = new AudioPlayerManager.AudioPlayerListener() {
            @Override
            public void onLoadProgress(int loadProgress) {
                // The value is a percentage: 100 closes the buffering dialog, and any other value
                // is shown as text such as "45%".
                if (loadProgress == 100) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.setMessage(loadProgress + "%");
                }
            }

            @Override
            public void onStateChanged(int playerState) {
                // The loading dialog appears for whichever class the player loads, because this
                // runs before the id check below.
                if (playerState == AudioPlayerManager.STATE_LOADING) {
                    loadingDialog.setMessage("加载中");
                    loadingDialog.show();
                }
                if (detailViewModel.getClassId() != AudioPlayerManager.getInstance().getCurrentId()) {
                    return;
                }

                if (playerState == AudioPlayerManager.STATE_PLAYING) {
                    binding.ivVoicePlay.setImageResource(R.mipmap.ic_play_stop);
                } else if (playerState == AudioPlayerManager.STATE_PAUSED) {
                    binding.ivVoicePlay.setImageResource(R.mipmap.ic_play_start);
                } else if (playerState == AudioPlayerManager.STATE_COMPLETED) {
                    // On completion the bar and elapsed time go back to zero and the play icon
                    // returns.
                    binding.ivVoicePlay.setImageResource(R.mipmap.ic_play_start);
                    binding.sbVoicePlay.setProgress(0);
                    binding.tvVoicePlayTime.setText(CommonUtils.formatTime(0L));
                }
            }

            @Override
            public void onPositionChanged(int current) {
                if (detailViewModel.getClassId() != AudioPlayerManager.getInstance().getCurrentId()) {
                    return;
                }
                binding.sbVoicePlay.setProgress(current);
                binding.tvVoicePlayTime.setText(CommonUtils.formatTime(current));

            }

            @Override
            public void onDurationChanged(int duration) {
                // This callback has no class id check, so the maximum follows whichever track the
                // player reports.
                binding.sbVoicePlay.setMax(duration);
                binding.tvVoiceTotalTime.setText(CommonUtils.formatTime(duration));

            }
        };
        AudioPlayerManager.getInstance().setListener(audioPlayerListener);
    }

    private void initShareViewModel() {
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        shareViewModel.getShareLink().observe(this, this::shareLink);

        // The share request's busy flag only toggles the base-class load dialog, through
        // updatePlayState.
        shareViewModel.getBusyState().observe(this, this::updatePlayState);

    }

    private void initDetailViewModel() {
        detailViewModel = new ViewModelProvider(this).get(CourseSonDetailViewModel.class);

        detailViewModel.getClassDetail().observe(this, new Observer<CourseSonDetailData>() {
            @Override
            public void onChanged(CourseSonDetailData detail) {
                if (detail != null) {
                    // Scrolls to the top because the same instance can be reused for another class
                    // through onNewIntent.
                    binding.svView.scrollTo(0, 0);
                    // The rest runs in a posted Runnable, queued on the UI thread after the scroll
                    // request.
                    binding.svView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(detail.getClass_audio_src())) {
                                binding.rlCourseVoice.setVisibility(View.VISIBLE);
                                // If the player is already on this class, the pause icon and the
                                // player's live duration are shown; otherwise the duration comes
                                // from the class data.
                                if (AudioPlayerManager.getInstance().isPlaying(detail.getClass_id())) {
                                    binding.ivVoicePlay.setImageResource(R.mipmap.ic_play_stop);
                                    int duration = AudioPlayerManager.getInstance().getDuration();
                                    binding.sbVoicePlay.setMax(duration);
                                    binding.tvVoiceTotalTime.setText(CommonUtils.formatTime(duration));
                                } else {
                                    binding.ivVoicePlay.setImageResource(R.mipmap.ic_play_start);
                                    binding.tvVoiceTotalTime.setText(CommonUtils.formatTime(detail.getClass_audio_time()));
                                }
                            } else {
                                binding.rlCourseVoice.setVisibility(View.GONE);
                            }

                            binding.titleView.setTitleText(detail.getClass_parent_title());
                            binding.tvVoiceTitle.setText(detail.getClass_title());


                            //h5
                            String html = "<style>*{margin: " + "0" + ";padding: " + "0" + ";}</style>" + detail.getClass_article_src();
                            binding.wbView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                            // A previous or next id of 0 means there is no such class; INVISIBLE
                            // keeps the button's space in the layout.
                            binding.tvCourseLast.setVisibility(detail.getPre_class_id() == 0 ? View.INVISIBLE : View.VISIBLE);
                            binding.tvCourseNext.setVisibility(detail.getNext_class_id() == 0 ? View.INVISIBLE : View.VISIBLE);

                            sponsorAdapter.setList(detail.getClass_sponsored());
                        }
                    });
                }
            }
        });

        detailViewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean busyState) {
                if (busyState) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
        initShareViewModel();
    }

    private void initWebView() {
        // JavaScript is needed for the injected image script and for the "imagelistener" bridge
        // added below.
        binding.wbView.getSettings().setJavaScriptEnabled(true);
        binding.wbView.setWebViewClient(new WebViewClient() {

            private void injectImageScript(WebView webView) {
                // After each page load, every img element gets a click handler. The handler passes
                // the JSON list of all image sources and the clicked image's source to openImage
                // on the bridge registered as "imagelistener".
                webView.loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "var imgs = [];"
                        + "for(var i=0;i<objs.length;i++) {"
                        + "  imgs.push(objs[i].src);"
                        + "   objs[i].onclick=function() "
                        + "     { "
                        + "         window.imagelistener.openImage(JSON.stringify(imgs),this.src);"
                        + "     }"
                        + " }"
                        + "})()");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                injectImageScript(view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped in the article open in WebActivity; returning true keeps this
                // WebView on the article.
                WebActivity.startWeb(context, url);
                return true;
            }

        });

        binding.wbView.addJavascriptInterface(new ImageJsInterface(this), "imagelistener");
    }

    /**
     * The class id travels under the extra "key", which initData and onNewIntent read back.
     */
    public static void launch(Context context, int classId) {
        Intent intent = new Intent(context, CourseSonDetailActivity.class);
        intent.putExtra("key", classId);
        context.startActivity(intent);
    }

    private void updatePlayState(Boolean isPlaying) {
        if (isPlaying) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    private void shareLink(ShareLinkData data) {
        shareManager.share(data);
    }


    @Override
    public View createContentView() {
        binding = ActivityCourseSonDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Created first because the player listener built in initListeners uses it.
        loadingDialog = new LoadingDialog(context);
        initWebView();
        initListeners();
        initDetailViewModel();
        initSponsorList();

        shareManager = new ShareHelper(context);

        int classId = getIntent().getIntExtra("key", 0);
        initCourse(classId);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        // Until a detail has loaded, any click re-requests it instead of acting.
        CourseSonDetailData detailData = detailViewModel.getClassDetail().getValue();
        if (detailData == null) {
            addDisposable(detailViewModel.requestClassDetail());
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_right) {
            // Shares using the class id as a string and the type "course_class"; the link comes
            // back through getShareLink to shareLink.
            addDisposable(shareViewModel.updateShareLink(String.valueOf(detailData.getClass_id()), "course_class"));
        } else if (id == R.id.iv_voice_play) {
            if (TextUtils.isEmpty(detailData.getClass_audio_src())) {
                showLongToast("无可播放语音");
                return;
            }
            AudioPlayerManager.getInstance().play(detailData.getClass_id(), detailData.getClass_audio_src());
        } else if (id == R.id.tv_course_last) {
            // Status 0 opens the class page directly; any other status opens CourseBuyActivity for
            // that class id.
            if (detailData.getPre_class_status() == 0) {
                CourseSonDetailActivity.launch(context, detailData.getPre_class_id());
            } else {
                CourseBuyActivity.launch(context, detailData.getPre_class_id());
            }
            // Moving to another class also reports this class's period through
            // submitCourseStudyTime.
            AppNetworkRequests.submitCourseStudyTime(detailData.getClass_id(), detailData.getClass_period());
        } else if (id == R.id.tv_course_next) {
            if (detailData.getNext_class_status() == 0) {
                CourseSonDetailActivity.launch(context, detailData.getNext_class_id());
            } else {
                CourseBuyActivity.launch(context, detailData.getNext_class_id());
            }
            AppNetworkRequests.submitCourseStudyTime(detailData.getClass_id(), detailData.getClass_period());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the page for the new id in the same instance; an id of 0 finishes it, as it does
        // in initData.
        int classId = intent.getIntExtra("key", 0);
        initCourse(classId);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onPause, this keeps the listener attached only while the page is resumed,
        // so a paused page gets no updates from the shared player.
        AudioPlayerManager.getInstance().setListener(audioPlayerListener);
    }

    @Override
    public void onPause() {
        AudioPlayerManager.getInstance().setListener(null);
        super.onPause();
    }

    @Override
    public void onStop() {
        CourseSonDetailData detailData = detailViewModel.getClassDetail().getValue();
        if (detailData != null) {
            // Milliseconds since onStart become whole seconds; for example, 90,500 ms gives 90.
            // Nothing is sent if no detail has loaded.
            long studyTime = (System.currentTimeMillis() - startTimeMillis) / 1000;
            AppNetworkRequests.submitCourseStudyTime(detailData.getClass_id(), studyTime);
            startTimeMillis = 0;
        }
        super.onStop();
    }

}
