/*
 * First step of phone binding: the user types a number, can pick an area code from a picker, and
 * taps next to request an SMS code through BindPhoneViewModel. When the view model's codeSent
 * fires, this screen opens BindPhoneActivity02 with the number and area code shown at that moment.
 * The busy state toggles a loading dialog. The screen subscribes to EventBus and closes on event
 * 4097, and on destroy it clears every sticky event on the default bus.
 */
package com.velnelor.tangmama.ui.login.bind;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBindPhone01Binding;
import com.velnelor.tangmama.entity.AreaCodeData;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import org.greenrobot.eventbus.Subscribe;
/**
 * 第一个绑定手机的界面
 */
public class BindPhoneActivity01 extends BaseActivity implements View.OnClickListener {
    private ActivityBindPhone01Binding binding;

    private BindPhoneViewModel viewModel;
    /**
     * Built on the first tap of the area code and reused after that.
     */
    private OptionsPickerView areaPicker;

    private void bindListeners() {
        binding.etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled whenever the field holds any text, spaces included, so
                // onClick still trims the number and checks for blank input.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.btnNext.setEnabled(false);
                    binding.btnNext.setBackgroundResource(R.drawable.bg_20_e2e2e2);
                    binding.btnNext.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                } else {
                    binding.btnNext.setEnabled(true);
                    binding.btnNext.setBackgroundResource(R.mipmap.ic_btn_bg);
                    binding.btnNext.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });
        binding.ivBack.setOnClickListener(this);
        binding.tvAreaCode.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);

    }

    /**
     * The picker and its list are set up only once, and later calls just show the existing picker.
     */
    private void showAreaPicker() {
        if (areaPicker == null) {
            areaPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes the same list given to setPicker, so it maps straight to an
                    // entry; only its code is shown, and that label text is what gets sent as the
                    // area code.
                    AreaCodeData codeData = viewModel.getAreaCodes().get(options1);
                    binding.tvAreaCode.setText(codeData.getCode());
                }
            }).setSubCalSize(16)
                    .setSubmitColor(0xFFFF4684)
                    .setCancelColor(0xFF999999)
                    .setContentTextSize(16)
                    .setTextColorCenter(0xFF333333)
                    .setTextColorOut(0xFF999999)
                    .setOutSideCancelable(true)
                    .setTitleBgColor(0xfff1f1f1)
                    .setBgColor(0xffffffff)
                    .setDividerColor(0xffe6e6e6)
                    .setLineSpacingMultiplier(2.0f)
                    .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();

            areaPicker.setPicker(viewModel.getAreaCodes());
        }

        areaPicker.show();
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);

        // The fields are read when codeSent fires, not when the request was made, so edits made
        // while the request runs are passed on; the boolean value itself is ignored.
        viewModel.getCodeSent().observe(
                this,
                success -> BindPhoneActivity02.start(
                        context,
                        binding.etNumber.getText().toString(),
                        binding.tvAreaCode.getText().toString()
                )
        );
        viewModel.getBusyState().observe(this, success -> {
            if (success) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity01.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(EventMessage event) {
        // 4097：登录完成
        if (event.getCode() == 4097) {
            finish();
        }
    }


    @Override
    public void initData() {
        bindListeners();
        observeViewModel();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_area_code) {
            // The soft keyboard is hidden before the picker opens so it does not cover the picker.
            KeyboardUtils.hideSoftInput(this);
            showAreaPicker();
        } else if (id == R.id.btn_next) {
            String phone = binding.etNumber.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showLongToast("请输入手机号");
                return;
            }

            // The area code is taken from the label text exactly as displayed, whether it is the
            // default or a value chosen in the picker.
            addDisposable(viewModel.sendCode(phone, binding.tvAreaCode.getText().toString()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears all sticky events on the default bus, including the third-party details that
        // BindPhoneActivity02 reads, not only the events of this screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public View createContentView() {
        binding = ActivityBindPhone01Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isImmersionEnabled() {
        // The status bar is styled with dark font here, and the method returns false.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
