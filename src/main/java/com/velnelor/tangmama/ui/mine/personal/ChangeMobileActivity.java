/*
 * Lets the user replace the account mobile number using an SMS code. The area-code label, clear
 * icon, send-code button and save button share one click handler, which validates input, passes
 * requests to ChangeMobileViewModel and hands each returned Disposable to addDisposable. The view
 * model reports back through live data: a sent code starts a countdown on the send button, a
 * finished change returns the trimmed number to the caller and closes the screen, and the loading
 * flag toggles the progress dialog. observeViewModel creates the view model, so it must run before
 * any click or picker use.
 */
package com.velnelor.tangmama.ui.mine.personal;

import io.reactivex.rxjava3.disposables.Disposable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityChangeMobileBinding;
import com.blankj.utilcode.util.KeyboardUtils;

import unnamed.CountDownHelper;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener {

    private ActivityChangeMobileBinding binding;
    private ChangeMobileViewModel viewModel;
    private OptionsPickerView areaPicker;
    /**
     * Holds the countdown started by the latest successful send. It is kept apart from
     * addDisposable so that onDestroy can stop it directly.
     */
    private Disposable countdownDisposable;

    @Override
    public void initData() {
        initListeners();
        observeViewModel();
    }

    private void initListeners() {
        binding.tvAreaCode.setOnClickListener(this);
        binding.ivMobileClear.setOnClickListener(this);
        binding.tvSendYzm.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden while the field is empty and shown once it has any
                // text. Because the untrimmed text is checked, a field holding only spaces also
                // shows the icon.
                binding.ivMobileClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 选择国际地区
     */
    private void showAreaCodePicker(TextView areaCodeView) {
        // The picker is built once and reused on every later tap. Its options come from the view
        // model's cached area-code list, so a selected index maps straight into that same list.
        if (areaPicker == null) {
            areaPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the row index in the first column. It indexes the list that was
                    // also given to setPicker, so choosing row 3 shows the code of the fourth
                    // entry.
                    areaCodeView.setText(viewModel.getAreaCodes().get(options1).getCode());
                }
            })
                    .setSubCalSize(16)
                    .setSubmitColor(0xFFFF4684)
                    .setCancelColor(0xFF999999)
                    .setContentTextSize(16)
                    .setTextColorCenter(0xFF333333)
                    .setDividerColor(0xFF999999)
                    .setOutSideCancelable(true)
                    .setTitleBgColor(0xFFF1F1F1)
                    .setBgColor(0xffffffff)
                    .setDividerColor(0xffe6e6e6)
                    .setLineSpacingMultiplier(2.0F)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            areaPicker.setPicker(viewModel.getAreaCodes());
        }
        areaPicker.show();
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ChangeMobileViewModel.class);
        viewModel.getSendSuccess().observe(this, new Observer<Boolean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(Boolean aBoolean) {
                showLongToast("验证码发送成功");
                // The listener greys and disables the send button in onStart and writes the
                // remaining count into the button label on each onTick. onFinish restores the
                // colour, the send label and the enabled state.
                countdownDisposable = CountDownHelper.start(60, new CountDownHelper.CountDownListener() {
                    @Override
                    public void onStart() {
                        binding.tvSendYzm.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        binding.tvSendYzm.setEnabled(false);
                    }

                    @Override
                    public void onTick(long remain) {
                        binding.tvSendYzm.setText(getString(R.string.change_mobile_05, String.valueOf(remain)));
                    }

                    @Override
                    public void onFinish() {
                        binding.tvSendYzm.setTextColor(ContextCompat.getColor(context, R.color.color_FF4684));
                        binding.tvSendYzm.setText(getString(R.string.login_05));
                        binding.tvSendYzm.setEnabled(true);
                    }
                });
            }
        });
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showLongToast("修改成功");
                Intent intent = new Intent();
                // The trimmed number is returned under "key" with RESULT_OK, so a caller that
                // opened this screen through start(activity, requestCode) can read the new number.
                intent.putExtra("key", binding.etMobile.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Each request sets loadingState to true before calling out and back to false in both of
        // its callbacks. As a result, the dialog closes on success and on error.
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, ChangeMobileActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_area_code) {
            KeyboardUtils.hideSoftInput(this);
            showAreaCodePicker(binding.tvAreaCode);
        } else if (id == R.id.iv_mobile_clear) {
            // Clearing the field also hides the clear icon, because the text watcher runs on the
            // change.
            binding.etMobile.setText("");
        } else if (id == R.id.tv_send_yzm) {
            String mobile = binding.etMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showLongToast(getString(R.string.change_mobile_02));
                return;
            }
            // The area code sent is whatever text the label currently shows: either its initial
            // text or a code chosen in the picker.
            addDisposable(viewModel.sendVerifyCode(mobile, binding.tvAreaCode.getText().toString()));
        } else if (id == R.id.tv_save) {
            String mobile = binding.etMobile.getText().toString().trim();
            // Both the number and the code must be non-empty after trimming. Each missing field
            // has its own message and stops the handler before any request is made.
            if (TextUtils.isEmpty(mobile)) {
                showLongToast(getString(R.string.change_mobile_02));
                return;
            }
            String verifyCode = binding.etYzm.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showLongToast(getString(R.string.change_mobile_03));
                return;
            }
            addDisposable(viewModel.changeMobile(mobile, binding.tvAreaCode.getText().toString(), verifyCode));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running when the screen closes, so its callbacks no
        // longer touch the destroyed views.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityChangeMobileBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
