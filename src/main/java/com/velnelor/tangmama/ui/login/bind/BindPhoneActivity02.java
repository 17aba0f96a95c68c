/*
 * Second step of phone binding: shows the masked number, runs a 60-second resend countdown, and
 * when the verification code is fully entered asks BindPhoneViewModel to bind the phone to a
 * third-party account. The details of that account arrive as a sticky EventBus event with code 4.
 * A login result stores app_key and member_id, then either opens the main screen and posts 4097 or
 * opens the answer screen in mode 2. A bind result stores the same keys and opens the answer
 * screen in mode 1. A successful resend restarts the countdown.
 */
package com.velnelor.tangmama.ui.login.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBindPhone02Binding;
import com.velnelor.tangmama.entity.LoginData;
import com.velnelor.tangmama.ui.MainActivity;
import com.velnelor.tangmama.ui.login.AnswerActivity;
import com.velnelor.tangmama.ui.mine.personal.ChangePasswordActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jkb.vcedittext.VerificationAction;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.functions.Action;
import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import unnamed.SchedulerProvider;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;

/**
 * 第二个绑定手机的界面
 */
public class BindPhoneActivity02 extends BaseActivity implements View.OnClickListener {
    private ActivityBindPhone02Binding binding;
    private BindPhoneViewModel viewModel;
    private String phone;
    private String areaCode;
    /**
     * Third-party details taken from the sticky event with code 4 and passed unchanged to
     * bindPhone, which reads the keys "type", "uid" and "name" from them.
     */
    private Map<String, String> extras;

    /**
     * interval emits 0, 1, 2 and so on once a second, starting at once, and take(60) stops it
     * after 60 values. The map turns 0 into 59 and 59 into 0, so the label counts down from 59S to
     * 0S. The resend label stays disabled the whole time, so a new countdown can only start after
     * the old one completes, which re-enables the label and clears the suffix.
     */
    private void startCountdown() {
        addDisposable(
                Observable
                        .interval(0L, 1L, TimeUnit.SECONDS)
                        .take(60L)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) throws Exception {
                                return 59L - aLong;
                            }
                        })
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                new Consumer<Long>() {
                                    @Override
                                    @SuppressLint("SetTextI18n")
                                    public void accept(Long aLong) throws Exception {
                                        binding.tvRecapture.setEnabled(false);
                                        // For example, when aLong is 5 the suffix passed to
                                        // bind_06 is "（5S）", inside full-width brackets.
                                        binding.tvRecapture.setText(getString(R.string.bind_06, "（" + aLong.toString() + "S）"));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        binding.tvRecapture.setEnabled(true);
                                        binding.tvRecapture.setText(getString(R.string.bind_06, ""));
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        binding.tvRecapture.setEnabled(true);
                                        binding.tvRecapture.setText(getString(R.string.bind_06, ""));
                                    }
                                }
                        )
        );
    }

    private void bindListeners() {
        binding.ivBack.setOnClickListener(this);
        binding.tvRecapture.setOnClickListener(this);
        binding.vcCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence code) {
                // The keyboard is hidden first, and the bind request starts 200 ms later with the
                // completed code turned into a String.
                KeyboardUtils.hideSoftInput(binding.vcCode);
                binding.vcCode.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                addDisposable(
                                        viewModel.bindPhone(phone, areaCode, code.toString(), extras)
                                );
                            }
                        }, 200L
                );
            }

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }


    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);

        viewModel.getLoginResult().observe(this, new Observer<LoginData>() {
            @Override
            public void onChanged(LoginData data) {
                AppPreferences.getInstance().put("app_key", data.getApp_key());
                AppPreferences.getInstance().put("member_id", data.getMember_id());

                // Set_tmm is compared as the string "1", and any other value, null included, leads
                // to the answer screen in mode 2.
                if (TextUtils.equals("1", data.getSet_tmm())) {
                    AppPreferences.getInstance().put("isLogin", true);
                    MainActivity.start(context);
                    // 4097：登录完成
                    EventBus.getDefault().post(new EventMessage<>(4097));
                } else {
                    // 跳到答题界面
                    AnswerActivity.launch(context, 2);
                }
            }
        });

        // retCode 1001 from the third-party login lands here, and the same two preferences are
        // saved before the answer screen opens in mode 1.
        viewModel.getBindResult().observe(this, new Observer<LoginData>() {
            @Override
            public void onChanged(LoginData data) {
                AppPreferences.getInstance().put("app_key", data.getApp_key());
                AppPreferences.getInstance().put("member_id", data.getMember_id());

                AnswerActivity.launch(context, 1);
            }
        });

        // Each successful resend starts a new countdown, while the first countdown is started
        // directly from initData.
        viewModel.getCodeSent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                startCountdown();
            }
        });

        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * The extras "key" and "key1" must match what initData reads back.
     */
    public static void start(Context context, String phone, String areaCode) {
        Intent intent = new Intent(context, BindPhoneActivity02.class);
        intent.putExtra("key", phone);
        intent.putExtra("key1", areaCode);
        context.startActivity(intent);
    }

    private void openChangePasswordIfNeeded(LoginData data) {
        // The change-password screen opens only when set_pwd is 0.
        if (data.getSet_pwd() == 0) {
            // 没设置过密码
            ChangePasswordActivity.start(context);
        }
    }

    @Override
    public void initData() {
        bindListeners();
        observeViewModel();

        phone = getIntent().getStringExtra("key");
        // For example, "13812345678" becomes "138****5678", while a number of seven characters or
        // fewer keeps only its first three, so "1234567" becomes "123****".
        if (TextUtils.isEmpty(phone) || phone.length() <= 7) {
            binding.tvPhone.setText(
                    getString(
                            R.string.bind_05,
                            phone.substring(0, 3) + "****"
                    )
            );
        } else {
            binding.tvPhone.setText(
                    getString(
                            R.string.bind_05,
                            phone.substring(0, 3) + "****" + phone.substring(7)
                    )
            );
        }


        areaCode = getIntent().getStringExtra("key1");

        // The countdown starts at once because the previous screen has already sent the first
        // code.
        startCountdown();

        // Posted so that focus and the soft keyboard are requested after the view is attached and
        // laid out.
        binding.vcCode.post(
                new Runnable() {
                    @Override
                    public void run() {
                        binding.vcCode.requestFocus();
                        KeyboardUtils.showSoftInput();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_recapture) {
            // A resend uses the same phone and area code that were passed in, and its success
            // restarts the countdown through codeSent.
            addDisposable(viewModel.sendCode(phone, areaCode));
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityBindPhone02Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void registerStickyEvent(EventMessage<Map<String, String>> event) {
        // 4：第三方登录信息；4097：登录完成
        if (event.getCode() == 4) {
            extras = event.getData();
        } else if (event.getCode() == 4097) {
            finish();
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
