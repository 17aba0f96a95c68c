/*
 * Shows and edits the user's profile: avatar, nickname, real name, birthday, phone and ID card,
 * plus links to the address, password and account-removal screens. initData creates the shared
 * calendar and date format, then observeViewModel fills the fields from PersonalInfoViewModel and
 * only afterwards attaches the click and text listeners. Every edit, whether typed, picked on the
 * birthday wheel or an uploaded avatar, pushes its value into the ViewModel and shows the submit
 * button. Submit sends everything through submitInfo, and the finish state hides the button again.
 * The phone row opens ChangeMobileActivity with request code 1, and its result updates the phone
 * text.
 */
package com.velnelor.tangmama.ui.mine.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityPersonalInfoBinding;
import com.velnelor.tangmama.entity.UserInfoData;
import com.velnelor.tangmama.ui.mine.AccountClearActivity;
import com.velnelor.tangmama.ui.mine.personal.address.AddressActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.CommonUtils;
import unnamed.IdTextWatcher;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import kotlin.Unit;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import unnamed.PermissionHelper;
import unnamed.PictureStyleFactory;
import unnamed.ShareHelper;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
/**
 * @FileName: PersonalInfoActivity
 * @Description: 个人资料
 */
public class PersonalInfoActivity extends BaseActivity
        implements View.OnClickListener, IdTextWatcher.OnTextChangedListener {

    private PersonalInfoViewModel viewModel;
    private TimePickerView timePicker;
    private ActivityPersonalInfoBinding binding;
    /**
     * Holds the date the birthday picker opens on: the loaded birthday, then the last pick,
     * otherwise the moment it was created.
     */
    private Calendar calendar;
    /**
     * One yyyy-MM-dd format serves both the loaded birthday and the picker results.
     */
    private SimpleDateFormat dateFormat;

    private void bindListeners() {
        binding.ivClose.setOnClickListener(this);
        binding.rlPersonalHead.setOnClickListener(this);
        binding.rlPersonalDate.setOnClickListener(this);
        binding.rlPersonalPhone.setOnClickListener(this);
        binding.rlPersonalAddress.setOnClickListener(this);
        binding.rlPersonalPassword.setOnClickListener(this);
        binding.ivPersonalSubmit.setOnClickListener(this);
        // Each IdTextWatcher carries its EditText's id, so the single onTextChanged callback can
        // tell the three fields apart.
        binding.etPersonalNick.addTextChangedListener(new IdTextWatcher(binding.etPersonalNick.getId(), this));
        binding.etPersonalName.addTextChangedListener(new IdTextWatcher(binding.etPersonalName.getId(), this));
        binding.etPersonalCard.addTextChangedListener(new IdTextWatcher(binding.etPersonalCard.getId(), this));
        binding.rlMineClear.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(PersonalInfoViewModel.class);
        viewModel.getUserInfo().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData data) {
                if (data != null) {
                    ImageLoader.load(context, ImageUrls.toAbsoluteUrl(data.getAvatar()), binding.ivPersonalHead);
                    binding.etPersonalNick.setText(data.getNickname());
                    binding.etPersonalName.setText(data.getRealname());
                    // A birthday of 0 or less counts as unset and leaves the calendar and date
                    // text untouched; otherwise the value is in seconds and is multiplied by 1000L
                    // as a long, e.g. 86400 becomes 86400000 ms.
                    if (0 < data.getBirthday()) {
                        long time = data.getBirthday() * 1000L;
                        calendar.setTimeInMillis(time);
                        binding.tvPersonalDate.setText(dateFormat.format(time));
                    }
                    binding.tvPersonalPhone.setText(data.getMobile());
                    binding.etPersonalCard.setText(data.getIdcard());
                }

                // Listeners are attached after the fields are filled, so these setText calls do
                // not reach onTextChanged on the first delivery; this also runs when data is null,
                // so the screen still responds.
                bindListeners();
            }
        });

        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                // Runs for any emitted value, true or false.
                showLongToast("修改成功");
                binding.ivPersonalSubmit.setVisibility(View.GONE);
            }
        });
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Camera and both storage permissions are requested together, and the callback receives a
     * single Boolean for the whole request.
     */
    private void pickAvatar() {
        PermissionHelper.Companion.request(this, "糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean result) {
                        if (result) {
                            // Opens the gallery for one image, cropped to a square with rotation
                            // off and scaling on, then compressed.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(ImageEngineFactory.create())
                                    .setPictureUIStyle(PictureStyleFactory.create())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isEnableCrop(true)
                                    .isCompress(true)
                                    .withAspectRatio(1, 1)
                                    .rotateEnabled(false)
                                    .scaleEnabled(true)
                                    .showCropFrame(true)
                                    .isDragFrame(true)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(List<LocalMedia> result) {
                                            // Single selection allows one image, so the list
                                            // holds just one item. It is cropped 1:1 and
                                            // compressed, and the compressed path is both uploaded
                                            // and shown.
                                            Log.d(tag, "onResult: " + result.get(0).getCompressPath());
                                            binding.ivPersonalSubmit.setVisibility(View.VISIBLE);
                                            viewModel.uploadHeadImage(result.get(0).getCompressPath());
                                            ImageLoader.load(context, result.get(0).getCompressPath(), binding.ivPersonalHead);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        } else {
                            showLongToast("上传头像需访问相机或存储权限");
                        }
                        // A Kotlin Function1 returning Unit is satisfied from Java by returning
                        // null.
                        return null;
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void shareToWechat() {
        IWXAPI wxApi = MyApp.wxApi;
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            ShareHelper.shareWebWithImagePath(this, SHARE_MEDIA.WEIXIN, "测试分享到微信", "111111111111111111",
                    "https://www.baidu.com", "");
        } else {
            showLongToast("您的设备未安装微信客户端");
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_personal_head:
                pickAvatar();
                break;
            case R.id.rl_personal_date:
                // Closes the keyboard left open by an edited field before the picker appears.
                KeyboardUtils.hideSoftInput(this);
                showBirthdayPicker();
                break;
            case R.id.rl_personal_phone:
                // Request code 1 is the one onActivityResult checks before copying the new number
                // into the phone row.
                ChangeMobileActivity.start(this, 1);
                break;
            case R.id.rl_personal_address:
                AddressActivity.start(context);
                break;
            case R.id.rl_personal_password:
                //修改密码
                ChangePasswordActivity.startWithFlag(context, true);
                break;
            case R.id.iv_personal_submit:
                //提交资料
                if (TextUtils.isEmpty(binding.etPersonalNick.getText().toString().trim())) {
                    showLongToast("昵称不能为空");
                    return;
                }
                // Only the nickname is checked here; the other values go to submitInfo as last
                // pushed through the ViewModel setters.
                addDisposable(viewModel.submitInfo());
                break;
            case R.id.rl_mine_clear:
                //账号注销
                AccountClearActivity.start(context);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出时间选择
     */
    private void showBirthdayPicker() {
        // The picker is built once and reused; later calls only reset its date and show it.
        if (timePicker == null) {
            Calendar instance = Calendar.getInstance();
            // The lower bound of the range is the start of 1900 (month index 0 is January), and
            // the upper bound is the current moment.
            instance.set(1900, 0, 1);
            // Only the year, month and day wheels are shown, labelled to match, with the wheels
            // attached to the activity's content view.
            timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Log.d("getTime()", "format.format(date): " + dateFormat.format(date));
                    calendar.setTime(date);
                    binding.ivPersonalSubmit.setVisibility(View.VISIBLE);
                    // Date.getTime is in milliseconds; dividing by 1000 stores seconds, the same
                    // unit as the loaded birthday.
                    viewModel.setBirthday(date.getTime() / 1000);
                    binding.tvPersonalDate.setText(dateFormat.format(date));
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setContentTextSize(16)
                    .setTextColorCenter(0xFFFF4684)
                    .setTextColorOut(0xff999999)
                    .setSubCalSize(16)
                    .setSubmitColor(0xff333333)
                    .setCancelColor(0xff999999)
                    .setOutSideCancelable(true)
                    .isCenterLabel(false)
                    .setTitleBgColor(0xfff1f1f1)
                    .setBgColor(Color.WHITE)
                    .setDividerColor(0xffe6e6e6)
                    .setLineSpacingMultiplier(2f)
                    .setLabel("年", "月", "日", "", "", "")
                    .setRangDate(instance, Calendar.getInstance())
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        // Opens on the calendar's value, so reopening shows the last chosen or loaded birthday.
        timePicker.setDate(calendar);
        timePicker.show();
    }


    @Override
    public void onTextChanged(int id, Editable s) {
        // Any change in the three fields shows submit and updates the matching ViewModel value;
        // the id decides which setter runs.
        binding.ivPersonalSubmit.setVisibility(View.VISIBLE);
        if (id == binding.etPersonalNick.getId()) {
            viewModel.setNickName(s.toString());
        } else if (id == binding.etPersonalName.getId()) {
            viewModel.setRealName(s.toString());
        } else if (id == binding.etPersonalCard.getId()) {
            viewModel.setIdCard(s.toString());
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        // Both objects must exist before observeViewModel, because the user-info observer writes
        // the calendar and uses the format.
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        observeViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only request code 1 with data is handled; the new phone number arrives under the
            // "key" extra.
            if (requestCode == 1 && null != data) {
                binding.tvPersonalPhone.setText(data.getStringExtra("key"));
            }
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityPersonalInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isImmersionEnabled() {
        // Sets light status-bar text and adjusts rlTitle here directly, then returns false.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        CommonUtils.adjustTitleBar(this, binding.rlTitle);
        return false;
    }
}
