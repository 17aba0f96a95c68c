/*
 * Plays one video full screen from a URL and a title passed as intent extras. startPlayer writes
 * them under "key" and "key1", and initData reads them back, closes the screen when the URL is
 * empty, and posts startVideo to run after layout. The player is released on pause rather than
 * paused, so coming back to the screen does not resume the video.
 */
package com.velnelor.tangmama.ui.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jzvd.Jzvd;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityVideoPlayerBinding;
import com.gyf.immersionbar.ImmersionBar;

public class VideoPlayerActivity extends BaseActivity {

    private ActivityVideoPlayerBinding binding;

    /**
     * The title goes under "key" and the url under "key1"; initData must read the same keys.
     */
    public static void startPlayer(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("key", title);
        intent.putExtra("key1", url);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

        String title = getIntent().getStringExtra("key");
        String url = getIntent().getStringExtra("key1");
        Log.e(tag, "initData title: " + title);
        Log.e(tag, "initData url: " + url);
        // An empty or missing URL finishes the activity before setUp, so the player is never
        // prepared.
        if (TextUtils.isEmpty(url)){
            showLongToast("视频异常");
            finish();
            return;
        }

        binding.jzVideo.setUp(url, title);

        // Posted so that startVideo runs after the player view is attached and measured.
        binding.jzVideo.post(this::startPlaybackDelayed);
    }

    private void startPlaybackDelayed() {
        binding.jzVideo.startVideo();
    }

    /**
     * 返回监听
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Sets a light status-bar font directly before returning false.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        return false;
    }

    @Override
    public View createContentView() {
        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
