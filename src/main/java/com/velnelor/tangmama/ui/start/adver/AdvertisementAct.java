/*
 * Shows the start picture from MainModel as a full-screen ad with a five-second countdown on the
 * skip label. When the countdown ends, or the skip area is tapped, the main screen opens and this
 * one finishes. Tapping the ad area opens the main screen with the video screen on top. The timer
 * is cancelled on every exit path and in onDestroy, so it cannot open the main screen a second
 * time.
 */
package com.velnelor.tangmama.ui.start.adver;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityAdvertisementBinding;
import com.velnelor.tangmama.entity.home.StartPicTmm;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.video.TecVideoActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.text.MessageFormat;

import unnamed.ImageLoader;

public class AdvertisementAct extends BaseActivity {

    private ActivityAdvertisementBinding binding;

    private MainModel mainModel;
    /**
     * Declared before countDownTimer because the timer's initializer reads it.
     */
    private int countDownMillis = 5000;

    private CountDownTimer countDownTimer = new CountDownTimer(countDownMillis, 1000) {
        @Override
        public void onTick(long mills) {

            // Rounds up, so 4980 ms remaining shows 5; the zero check keeps 0 off the label.
            int time = (int) Math.ceil(mills / 1000.0);
            if (time != 0) {
                binding.tvSkip.setText(MessageFormat.format("跳过广告{0}", time));
            }
        }

        @Override
        public void onFinish() {
            Log.e("toMainAty", "onFinish");
            openMain();
            cancel();
        }
    };


    private void startCountDown() {
        countDownTimer.start();
    }


    private void skipAd(View view) {
        // Starts the main screen and the video screen together, so leaving the video returns to
        // the main screen.
        startActivities(new Intent[]{new Intent(this, MainActivity.class),
                new Intent(this, TecVideoActivity.class)});
        finish();
        Log.e("toMainAty", "startActivities");
        countDownTimer.cancel();
    }

    private void showAd(StartPicTmm tmm) {
        loadAdImage(tmm);
    }

    private void loadAdImage(StartPicTmm tmm){
        //加载启动页图片
        ImageLoader.loadImage(this, tmm.getAdvertisement_url(), binding.ivAdvertisement);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void initData() {
        mainModel = new ViewModelProvider(this).get(MainModel.class);
        // The load request is sent before the observer is added; the image is still shown because
        // LiveData passes its stored value to a new observer.
        mainModel.loadStartPic();
        binding.layoutAdvertisementClick.setOnClickListener(this::skipAd);
        binding.layoutSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMain();
                countDownTimer.cancel();
            }
        });
        mainModel.getStartPic().observe(this, tmm -> {
            showAd(tmm);
        });
        // The countdown runs whether or not the picture ever arrives.
        startCountDown();
    }

    @Override
    public View createContentView() {
        binding = ActivityAdvertisementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Hides the status bar through ImmersionBar itself before returning false.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        return false;
    }
}
