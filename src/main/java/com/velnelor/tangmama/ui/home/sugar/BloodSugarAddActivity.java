/*
 * Lets the user enter or view one blood glucose record along with meal, exercise, insulin, oral
 * medication, photo and note details. initData wires input filters and click listeners, creates
 * the view model and builds the check-time grid and the photo strip, then posts loadRecord, which
 * hands the passed-in record to the view model; the record LiveData then fills the form through
 * showRecord. The ruler view and the value input mirror each other: typing moves the ruler through
 * onSugarValueChanged, and scrolling the ruler recolours the status and rewrites the text through
 * updateScaleColor. Saving runs fillRecord to copy the widgets into the view model's record,
 * uploads newly compressed photos and submits. A successful result posts an EventBus message and
 * closes the screen. The canEdit flag and the record's device id together lock editing for records
 * that carry a device id.
 */
package com.velnelor.tangmama.ui.home.sugar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityBloodSugarAddBinding;
import com.velnelor.tangmama.entity.JtyData;
import com.velnelor.tangmama.entity.SportTypeData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.entity.sugar.BloodSugarRecordData;
import com.velnelor.tangmama.util.decoration.GridItemDecoration;
import com.velnelor.tangmama.widget.dialog.motion.MotionDialogFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils;
import unnamed.DecimalInputFilter;
import unnamed.EditTextWrapper;
import unnamed.EventMessage;
import unnamed.GlucoseInputFilter;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import unnamed.ImageUploader;
import unnamed.ListUtils;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.PictureStyleFactory;
import unnamed.SugarStatusHelper;
import unnamed.SugarTextWatcher;
import unnamed.ToastUtils;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import org.jetbrains.annotations.NotNull;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import org.greenrobot.eventbus.EventBus;
/**
 * 血糖添加
 *
 */
public class BloodSugarAddActivity extends BaseActivity implements View.OnClickListener, SugarTextWatcher.Listener {
    /**
     * Assigned in createContentView; every widget access in this class goes through this binding.
     */
    private ActivityBloodSugarAddBinding activityViewBinding;
    private BloodSugarAddViewModel viewModel;
    /**
     * Holds the record's date and time. showRecord and the date picker write it, and fillRecord
     * stores it in the record as seconds.
     */
    private Calendar calendar;
    /**
     * Cleared by loadRecord when the incoming record has a nonzero device id. showRecord then
     * disables the value input, and onTimeItemClick ignores taps.
     */
    private boolean canEdit = true;
    /**
     * The two pickers and the motion dialog are built lazily on first use and then reused, so
     * later opens only reseed their selection.
     */
    private TimePickerView timePicker;
    private OptionsPickerView jtyPicker;
    private MotionDialogFragment motionDialog;
    /**
     * Toast and ruler tip shown whenever a record with a nonzero device id is touched.
     */
    private String readOnlyTip = "来自血糖仪的数据，不能编辑";

    /**
     * Passes no "key" extra, so loadRecord hands a null record to the view model.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BloodSugarAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * The record travels under "key", the same extra that loadRecord reads back with
     * getParcelableExtra.
     */
    public static void startForResult(Fragment fragment, BloodSugarRecordData recordData, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BloodSugarAddActivity.class);
        intent.putExtra("key", recordData);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        // Starts at the current time, so a new record defaults to now until showRecord or the date
        // picker changes it.
        calendar = Calendar.getInstance();
        initListeners();
        initViewModel();
        // The adapters are built after initViewModel because they use the view model's time list
        // and media list as their backing data.
        initTimeAdapter();
        initPicAdapter();
        // Posted to the view's queue so it runs on a later main-thread turn, after initData has
        // finished wiring adapters and observers.
        activityViewBinding.addRecordText.post(() -> loadRecord());
    }

    private void loadRecord() {
        // Shows today's date and an empty ruler first; showRecord overwrites both when the view
        // model publishes a record.
        activityViewBinding.dateText.setText(DateUtils.formatDate(calendar.getTimeInMillis()));
        activityViewBinding.ruleView.setCurScale(0);
        Intent intent = getIntent();
        BloodSugarRecordData recordData = intent.getParcelableExtra("key");
        // canEdit is set before setRecord so that showRecord, driven by the record LiveData,
        // already sees the locked state.
        if (recordData != null && recordData.getBgm_devices_id() != 0L) {
            canEdit = false;
        }
        viewModel.setRecord(recordData);
    }

    private void initListeners() {
        // The glucose field uses GlucoseInputFilter, and the two insulin fields use
        // DecimalInputFilter with a limit of 100.0; each filter is given a wrapper around its own
        // EditText.
        activityViewBinding.valueInput.setFilters(new InputFilter[]{new GlucoseInputFilter(new EditTextWrapper(activityViewBinding.valueInput))});
        // Every edit of the value field is forwarded to onSugarValueChanged, which moves the
        // ruler.
        activityViewBinding.valueInput.addTextChangedListener(new SugarTextWatcher(this::onSugarValueChanged));
        activityViewBinding.ydsCqInput.setFilters(new InputFilter[]{new DecimalInputFilter(100.0, new EditTextWrapper(activityViewBinding.ydsCqInput))});
        activityViewBinding.ydsBaseInput.setFilters(new InputFilter[]{new DecimalInputFilter(100.0, new EditTextWrapper(activityViewBinding.ydsBaseInput))});
        activityViewBinding.dateLayout.setOnClickListener(this);
        activityViewBinding.inputIcon.setOnClickListener(this);
        activityViewBinding.picIcon.setOnClickListener(this);
        activityViewBinding.jtyText.setOnClickListener(this);
        activityViewBinding.ydText.setOnClickListener(this);
        activityViewBinding.addRecordText.setOnClickListener(this);
        activityViewBinding.firstLayout.setOnClickListener(this);
        // Ruler scrolling feeds updateScaleColor, which can write back into the value field; its
        // equality check stops that write when the text already matches.
        activityViewBinding.ruleView.setOnScrollListener(this::updateScaleColor);
    }

    /**
     * Runs the text through the view model's formatBloodGlucose before parsing it. A positive
     * value such as "6.5" moves the ruler to 6.5. An empty or non-positive value resets the ruler
     * to 0, but only when it is not already 0.
     */
    private void onSugarValueChanged(int index, Editable editable) {
        String curScale = editable.toString();
        float value = Float.parseFloat(viewModel.formatBloodGlucose(curScale));
        if (!TextUtils.isEmpty(curScale) && value > 0) {
            activityViewBinding.ruleView.setCurScale(value);
        } else {
            if (activityViewBinding.ruleView.getCurScale() > 0) {
                activityViewBinding.ruleView.setCurScale(0);
            }
        }
    }

    private void initViewModel() {
        // The view model is scoped to this activity, and all four observers are bound to its
        // lifecycle.
        viewModel = new ViewModelProvider(this).get(BloodSugarAddViewModel.class);
        viewModel.getRecordLiveData().observe(this, this::showRecord);
        viewModel.getFinishState().observe(this, this::onSaveResult);
        viewModel.getJtyListLiveData().observe(this, this::onJtyList);
        viewModel.getBusyState().observe(this, this::onLoadingChanged);
    }

    private void showRecord(BloodSugarRecordData record) {
        // Locks the value input and shows the tip on the ruler when loadRecord marked the record
        // as not editable.
        if (!canEdit) {
            activityViewBinding.valueInput.setEnabled(false);
            activityViewBinding.ruleView.setTip(false, readOnlyTip);
        }
        // The record stores its time in seconds, so it is multiplied by 1000 for Calendar.
        calendar.setTimeInMillis(record.getDateline() * 1000L);
        activityViewBinding.dateText.setText(DateUtils.formatDate(calendar.getTimeInMillis()));
        activityViewBinding.ruleView.setCurScale(record.getBlood_glucose());
        // Selecting the record's check type and redrawing the grid moves the highlight to the
        // matching time slot.
        viewModel.setCurrentType(record.getCheck_status());
        timeAdapter.notifyDataSetChanged();
        // Stored photo paths become LocalMedia items that have a path but no compress path.
        // uploadAndSave therefore reuses them as existing keys instead of uploading them again.
        addMedia(ListUtils.map(record.getPics(), p -> {
            LocalMedia media = new LocalMedia();
            media.setPath(p);
            media.setPosition(0);
            return media;
        }));

        String carbohydrate = record.getCarbohydrate();
        String calories = record.getCalories();
        // Numeric strings are shown only when they are non-empty and greater than zero, so a
        // stored "0" leaves the field blank; the emptiness check runs before parsing.
        if (!TextUtils.isEmpty(carbohydrate) && Float.parseFloat(carbohydrate) > 0) {
            activityViewBinding.foodCarbonInput.setText(carbohydrate);
        }
        if (!TextUtils.isEmpty(calories) && Float.parseFloat(calories) > 0) {
            activityViewBinding.foodCalInput.setText(calories);
        }
        activityViewBinding.foodDescInput.setText(record.getCarbohydrate_desc());
        // Exercise is restored only when it has a positive duration; showSport also stores the
        // type and minutes in the view model.
        if (record.getSport_time() > 0) {
            showSport(SportTypeData.getSportTypeData(record.getSport_type()), record.getSport_time());
        }
        String eating_insulin = record.getEating_insulin();
        String base_insulin = record.getBase_insulin();
        if (!TextUtils.isEmpty(eating_insulin) && Float.parseFloat(eating_insulin) > 0) {
            activityViewBinding.ydsCqInput.setText(eating_insulin);
        }
        if (!TextUtils.isEmpty(base_insulin) && Float.parseFloat(base_insulin) > 0) {
            activityViewBinding.ydsBaseInput.setText(base_insulin);
        }
        activityViewBinding.remarksInput.setText(record.getMemo());
    }

    /**
     * Only true triggers the EventBus message with code 8 and finish; false leaves the form open.
     */
    private void onSaveResult(Boolean success) {
        if (success) {
            EventBus.getDefault().post(new EventMessage<>(8));
            finish();
        }
    }

    /**
     * Receives the list loaded by the medication click in onClick. A non-empty list opens the
     * picker right away, and an empty one only shows a toast.
     */
    private void onJtyList(List<JtyData> jtyDataList) {
        if (!jtyDataList.isEmpty()) {
            showJtyPicker();
        } else {
            showLongToast("无可选降糖药");
        }
    }

    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * Grid adapter over the view model's check-time list; items are redrawn with
     * notifyDataSetChanged whenever the current type changes.
     */
    private BaseQuickAdapter timeAdapter;

    private void initTimeAdapter() {
        timeAdapter = new BaseQuickAdapter<SugarTimeData, BaseViewHolder>(R.layout.item_record_xt_time, viewModel.getTimeList()) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, SugarTimeData sugarTimeData) {
                // The item whose type equals the view model's current type gets the highlighted
                // background and white text; every other item uses the grey style.
                if (sugarTimeData.getType() == viewModel.getCurrentType()) {
                    holder.setBackgroundResource(R.id.tv_record_xt_time, R.mipmap.ic_sugar_add_06);
                    holder.setTextColorRes(R.id.tv_record_xt_time, R.color.white);
                } else {
                    holder.setBackgroundResource(R.id.tv_record_xt_time, R.drawable.bg_4_f5f5f5);
                    holder.setTextColorRes(R.id.tv_record_xt_time, R.color.color_666666);
                }

                holder.setText(R.id.tv_record_xt_time, sugarTimeData.getTitle());
            }
        };
        timeAdapter.setOnItemClickListener(this::onTimeItemClick);

        // Four columns with 13dp spacing passed to GridItemDecoration.
        activityViewBinding.addTimeList.setLayoutManager(new GridLayoutManager(context, 4));
        activityViewBinding.addTimeList.addItemDecoration(new GridItemDecoration(AutoSizeUtils.dp2px(context, 13), 4));
        activityViewBinding.addTimeList.setAdapter(timeAdapter);
    }

    /**
     * Records with a nonzero device id get a toast. If canEdit is false, the tap is silently
     * ignored. Otherwise the status is recomputed for the current ruler value, because the
     * classification depends on the check type.
     */
    private void onTimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (viewModel.getRecord().getBgm_devices_id() != 0L) {
            ToastUtils.showToast(readOnlyTip);
            return;
        }
        if (canEdit) {
            viewModel.setCurrentType(viewModel.getTimeList().get(position).getType());
            timeAdapter.notifyDataSetChanged();
            updateScaleColor(activityViewBinding.ruleView.getCurScale());
        }
    }

    /**
     * Horizontal photo strip backed by the view model's media list, which this adapter, addMedia,
     * removePic and uploadAndSave all share.
     */
    private BaseQuickAdapter picAdapter;

    private void initPicAdapter() {
        picAdapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_blood_sugar_add_pic, viewModel.getMediaList()) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, LocalMedia localMedia) {
                // Prefers the compressed local file of a newly picked image and falls back to the
                // plain path, which is what restored photos from showRecord carry.
                String compressPath = localMedia.getCompressPath();
                String path;
                if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getPath();
                } else {
                    path = compressPath;
                }
                ImageLoader.load(BloodSugarAddActivity.this.context, path, holder.getView(R.id.iv_food_pic), AutoSizeUtils.dp2px(BloodSugarAddActivity.this.context, 4));
            }
        };
        // Registering the delete view sends its taps to removePic; taps elsewhere on the item go
        // to previewPic.
        picAdapter.addChildClickViewIds(R.id.iv_food_pic_del);

        picAdapter.setOnItemChildClickListener(this::removePic);
        picAdapter.setOnItemClickListener(this::previewPic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        activityViewBinding.picList.setLayoutManager(layoutManager);
        activityViewBinding.picList.setAdapter(picAdapter);
    }

    /**
     * Removes the item straight from the shared list and refreshes. It re-shows the view that
     * addMedia hides once six items are present.
     */
    private void removePic(BaseQuickAdapter adapter, View view, int position) {
        viewModel.getMediaList().remove(position);
        picAdapter.notifyDataSetChanged();
        if (viewModel.getMediaList().size() < 6) {
            activityViewBinding.inputIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the external preview at the tapped position over the whole media list, with
     * downloading from preview turned off.
     */
    private void previewPic(BaseQuickAdapter adapter, View view, int position) {
        // 预览
        PictureSelector.create(BloodSugarAddActivity.this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.get())
                .openExternalPreview(position, viewModel.getMediaList());
    }

    /**
     * The six-item cap is checked only before adding, and the whole batch is then appended.
     * pickPic keeps gallery batches within the cap by allowing at most six minus the current
     * count; for example, with 4 present, 2 more may be picked.
     */
    private void addMedia(List<LocalMedia> medias) {
        if (viewModel.getMediaList().size() >= 6) {
            return;
        }

        viewModel.getMediaList().addAll(medias);
        picAdapter.notifyDataSetChanged();
        if (viewModel.getMediaList().size() >= 6) {
            activityViewBinding.inputIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the sport and minutes in the view model so fillRecord and the motion dialog can read
     * them. Type 0 shows a generic exercise word, while other types show the sport's name,
     * followed by the minutes and a minutes suffix. A null sport or 0 minutes clears the label.
     */
    private void showSport(SportTypeData sport, int time) {
        viewModel.setSportType(sport);
        viewModel.setSportPosition(time);
        StringBuilder builder = new StringBuilder();
        if (sport != null && time != 0) {
            if (sport.getType() == 0) {
                builder.append("运动");
            } else {
                builder.append(sport.getSport());
            }
            builder.append(time).append("分钟");
            activityViewBinding.ydText.setText(builder);
        } else {
            activityViewBinding.ydText.setText("");
        }
    }

    /**
     * A zero scale resets colours and text. Otherwise the status comes from SugarStatusHelper,
     * using the scale and the current check type, and its colour is applied to the status, value
     * and unit text.
     */
    private void updateScaleColor(float curScale) {
        if (curScale == 0) {
            resetScaleView();
            return;
        }

        int status = SugarStatusHelper.calcStatus(curScale, viewModel.getCurrentType());
        activityViewBinding.statusText.setText(SugarStatusHelper.getStatusText(status));
        int colorRes = SugarStatusHelper.getStatusColor(status);
        activityViewBinding.statusText.setTextColor(ContextCompat.getColor(context, colorRes));
        activityViewBinding.valueInput.setTextColor(ContextCompat.getColor(context, colorRes));
        activityViewBinding.unitText.setTextColor(ContextCompat.getColor(context, colorRes));

        // If the field already holds the same number, for example text "7.2" and scale 7.2f, the
        // text and cursor are left untouched. Otherwise the keyboard is hidden, focus is cleared
        // and the ruler value is written as String.valueOf(curScale).
        String textString = activityViewBinding.valueInput.getText().toString();
        if (!TextUtils.isEmpty(textString) && curScale == Float.parseFloat(textString)) {
            return;
        }
        KeyboardUtils.hideSoftInput(this);

        activityViewBinding.valueInput.clearFocus();
        activityViewBinding.valueInput.setText(String.valueOf(curScale));
    }

    /**
     * Restores the grey colours and an empty status. It clears the value text only when there is
     * some, which avoids firing the text watcher for nothing.
     */
    private void resetScaleView() {
        activityViewBinding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        activityViewBinding.valueInput.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        activityViewBinding.unitText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        activityViewBinding.statusText.setText("");
        if (!TextUtils.isEmpty(activityViewBinding.valueInput.getText().toString())) {
            activityViewBinding.valueInput.setText("");
        }
    }

    /**
     * Precondition: the medication LiveData holds a non-empty list; both callers check this before
     * calling. The data is bound by setPicker only when the picker is first built, while the saved
     * indices are reapplied on every show.
     */
    @SuppressLint("SetTextI18n")
    private void showJtyPicker() {
        if (jtyPicker == null) {
            // Saves both wheel positions in the view model, which fillRecord later uses to look up
            // the medication id and the dose. The label is the medication title, then the dose
            // option, then a tablet suffix.
            OnOptionsSelectListener selectListener = (options1, options2, options3, v) -> {
                // 返回的分别是三个级别的选中位置
                viewModel.setFirstIndex(options1);
                JtyData jtyData = viewModel.getJtyListLiveData().getValue().get(options1);
                viewModel.setSecondIndex(options2);
                activityViewBinding.jtyText.setText(jtyData.getTitle() + viewModel.getGlucoseOptions().get(options2) + "片");
            };

            jtyPicker = new OptionsPickerBuilder(context, selectListener)
                    .setContentTextSize(16)
                    .setTextColorCenter(0xFFFF4684)
                    .setTextColorOut(0xFF999999)
                    .setSubCalSize(16)
                    .setSubmitColor(0xFF333333)
                    .setCancelColor(0xFF999999)
                    .setOutSideCancelable(true)
                    .setTitleBgColor(0xFFF1F1F1)
                    .setBgColor(0xFFFFFFFF)
                    .setDividerColor(0xFFE6E6E6)
                    .setLineSpacingMultiplier(2f)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();

            //二级选择联动数据
            jtyPicker.setPicker(viewModel.getJtyListLiveData().getValue(), viewModel.getGlucoseOptions(), null);
        }

        jtyPicker.setSelectOptions(viewModel.getFirstIndex(), viewModel.getSecondIndex());

        jtyPicker.show();
    }

    /**
     * The dialog's confirm callback is showSport. Before each show, its selection is reseeded from
     * the sport and minutes held in the view model.
     */
    private void showMotionDialog() {
        if (motionDialog == null) {
            motionDialog = MotionDialogFragment.newInstance();
            motionDialog.setConfirmListener(this::showSport);
        }
        motionDialog.setSelection(viewModel.getSportType(), viewModel.getSportPosition());
        motionDialog.show(getSupportFragmentManager(), "MotionDialogFragment");
    }

    /**
     * 日期选择
     */
    private void showDatePicker() {
        // The range runs from the start of 1900 to the moment the picker is first built, and it is
        // not refreshed later. For that reason onTimeSelect also clamps any pick later than now
        // back to the current time.
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1, 0, 0);
            timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar c = Calendar.getInstance();
                    // 不允许选择未来时间
                    if (date.getTime() > c.getTimeInMillis()) {
                        calendar.setTime(c.getTime());
                    } else {
                        calendar.setTime(date);
                    }
                    activityViewBinding.dateText.setText(DateUtils.formatDate(calendar.getTimeInMillis()));
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setContentTextSize(16)
                    .setTextColorCenter(0xFFFF4684)
                    .setTextColorOut(0xFF999999)
                    .setSubCalSize(16)
                    .setSubmitColor(0xFF333333)
                    .setCancelColor(0xFF999999)
                    .setOutSideCancelable(true)
                    .isCenterLabel(false)
                    .setTitleBgColor(0xFFF1F1F1)
                    .setBgColor(0xFFFFFFFF)
                    .setDividerColor(0xFFE6E6E6)
                    .setLineSpacingMultiplier(2f)
                    .setLabel("年", "月", "日", "时", "分", "")
                    .setRangDate(startDate, Calendar.getInstance())
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        // Opens on the current calendar value, so reopening shows the last chosen or restored
        // time.
        timePicker.setDate(calendar);
        timePicker.show();
    }

    @Override
    public void afterTextChanged(int index, Editable editable) {
        // Only logs edits to the glucose field; the ruler is updated by the separate
        // SugarTextWatcher added in initListeners.
        if (index == activityViewBinding.valueInput.getId()) {
            Log.e(tag, "afterTextChanged etSugarValue: " + editable.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        // The keyboard is hidden before any branch; the value-input branch shows it again.
        KeyboardUtils.hideSoftInput(this);// 隐藏输入法
        int id = v.getId();
        // For records with a nonzero device id, the date and value-input branches show the
        // read-only toast and stop. The ll_01 branch only shows the toast.
        if (id == R.id.rl_sugar_add_date) {
            if (viewModel.getRecord().getBgm_devices_id() != 0L) {
                ToastUtils.showToast(readOnlyTip);
                return;
            }
            showDatePicker();
        } else if (id == R.id.ll_01) {
            if (viewModel.getRecord().getBgm_devices_id() != 0L) {
                ToastUtils.showToast(readOnlyTip);
            }
        } else if (id == R.id.iv_sugar_input) {
            if (viewModel.getRecord().getBgm_devices_id() != 0L) {
                ToastUtils.showToast(readOnlyTip);
                return;
            }
            KeyboardUtils.showSoftInput(this);
            activityViewBinding.valueInput.requestFocus();
            if (!TextUtils.isEmpty(activityViewBinding.valueInput.getText())) {
                activityViewBinding.valueInput.setSelection(activityViewBinding.valueInput.getText().length());
            }
        } else if (id == R.id.iv_sugar_pic) {
            pickPic();
        } else if (id == R.id.tv_sugar_yd) {
            showMotionDialog();
        } else if (id == R.id.tv_sugar_jty) {
            // Opens the picker if medications are already loaded. Otherwise it starts loadJtyData,
            // registers the returned disposable with addDisposable, and the result arrives in
            // onJtyList.
            if (viewModel.getJtyListLiveData().getValue() != null && viewModel.getJtyListLiveData().getValue().size() > 0) {
                showJtyPicker();
            } else {
                addDisposable(viewModel.loadJtyData());
            }
        } else if (id == R.id.tv_add_record) {
            // fillRecord always runs first and copies every field into the record. A toast appears
            // and saving stops only when it returns true while no photos are attached.
            if (fillRecord() && viewModel.getMediaList().isEmpty()) {
                showLongToast(getString(R.string.blood_sugar_add_07));
                return;
            }
            uploadAndSave();
        }
    }

    /**
     * Media without a compress path contribute their path plus a comma to the key string, and the
     * others are queued for upload. When nothing needs uploading, the record is submitted with the
     * joined keys. Otherwise the uploader's keys are appended after the existing ones on success,
     * while failure dismisses the dialog, shows the message and submits nothing.
     */
    public void uploadAndSave() {
        if (!viewModel.getMediaList().isEmpty()) {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            List<LocalMedia> medias = viewModel.getMediaList();
            List<String> paths = new ArrayList<>();
            final StringBuilder keyBuilders = new StringBuilder();
            for (int i = 0; i < medias.size(); i++) {
                LocalMedia localMedia = medias.get(i);
                if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                    keyBuilders.append(localMedia.getPath());
                    keyBuilders.append(",");
                } else {
                    paths.add(medias.get(i).getCompressPath());
                }
            }

            if (paths.isEmpty()) {
                viewModel.getRecord().setSrc_photo(keyBuilders.toString());
                viewModel.submit();
                return;
            }

            // 上传
            ImageUploader.getInstance().upload(this, paths, new ImageUploader.UploadCallback() {
                @Override
                public void onReady() {
                    loadingDialog.setMessage("准备上传").show();
                }

                @Override
                public void onSuccess(String keys) {
                    Log.e(tag, "onSuccess keys: " + keys);
                    loadingDialog.dismiss();
                    keyBuilders.append(keys);
                    Log.e(tag, "onSuccess keyBuilders: " + keyBuilders.toString());
                    viewModel.getRecord().setSrc_photo(keyBuilders.toString());
                    viewModel.submit();
                }

                @Override
                public void onFailure(String msg) {
                    loadingDialog.dismiss();
                    showLongToast(msg);
                }

                @Override
                public void onProgress(int percent, int current, int size) {
                    // Progress text is the percent followed by the current and total counts, for
                    // example 50% with 1 of 2 done.
                    loadingDialog.updateMessage(percent + "%（" + current + "/" + size + "）");
                }
            });
        } else {
            // With no photos, the photo field is set to an empty string before submitting.
            viewModel.getRecord().setSrc_photo("");
            viewModel.submit();
        }
    }

    /**
     * 往血糖记录对象添加值
     *
     * @return 是否有效
     */
    private boolean fillRecord() {
        // Writes every form value into the view model's record and returns the record's own
        // isValidData result.
        BloodSugarRecordData data = viewModel.getRecord();
        // Calendar milliseconds are divided by 1000 to match the seconds that showRecord reads
        // back.
        data.setDateline((calendar.getTimeInMillis()) / 1000);
        String tempStr = activityViewBinding.valueInput.getText().toString().trim();
        // An empty or non-positive glucose value is stored as 0 with check status and glucose
        // status 0, so the selected time slot is not saved without a value. A positive value saves
        // the current type and the status that SugarStatusHelper computes for it.
        if (TextUtils.isEmpty(tempStr) || Float.parseFloat(tempStr) <= 0) {
            data.setBlood_glucose(0F);
            data.setCheck_status(0);
            data.setBg_status(0);
        } else {
            data.setBlood_glucose(Float.parseFloat(tempStr));
            data.setCheck_status(viewModel.getCurrentType());
            data.setBg_status(SugarStatusHelper.calcStatus(data.getBlood_glucose(), data.getCheck_status()));
        }

        String tempStarch = activityViewBinding.foodCarbonInput.getText().toString().trim();
        String tempCal = activityViewBinding.foodCalInput.getText().toString().trim();

        // Food and insulin amounts are kept as strings. Empty or non-positive entries are saved as
        // empty strings, matching the way showRecord skips them.
        if (TextUtils.isEmpty(tempStarch) || Float.parseFloat(tempStarch) <= 0) {
            data.setCarbohydrate("");
        } else {
            data.setCarbohydrate(tempStarch);
        }

        if (TextUtils.isEmpty(tempCal) || Float.parseFloat(tempCal) <= 0) {
            data.setCalories("");
        } else {
            data.setCalories(tempCal);
        }

        data.setCarbohydrate_desc(activityViewBinding.foodDescInput.getText().toString().trim());
        // Exercise is saved only with a non-null type and positive minutes; otherwise both are
        // zeroed.
        if (viewModel.getSportType() == null || viewModel.getSportPosition() <= 0) {
            data.setSport_type(0);
            data.setSport_time(0);
        } else {
            data.setSport_type(viewModel.getSportType().getType());
            data.setSport_time(viewModel.getSportPosition());
        }

        String tempCq = activityViewBinding.ydsCqInput.getText().toString().trim();
        String tempBase = activityViewBinding.ydsBaseInput.getText().toString().trim();

        if (TextUtils.isEmpty(tempCq) || Float.parseFloat(tempCq) <= 0) {
            data.setEating_insulin("");
        } else {
            data.setEating_insulin(tempCq);
        }
        if (TextUtils.isEmpty(tempBase) || Float.parseFloat(tempBase) <= 0) {
            data.setBase_insulin("");
        } else {
            data.setBase_insulin(tempBase);
        }
        // A non-empty medication label means the picker was confirmed, so the saved indices point
        // into the loaded list and the dose options.
        if (!TextUtils.isEmpty(activityViewBinding.jtyText.getText().toString())) {
            data.setInsulin_sensitizer_id(viewModel.getJtyListLiveData().getValue().get(viewModel.getFirstIndex()).getId());
            data.setInsulin_sensitizer_number(viewModel.getGlucoseOptions().get(viewModel.getSecondIndex()));
        } else {
            data.setInsulin_sensitizer_id("");
            data.setInsulin_sensitizer_number("");
        }

        data.setMemo(activityViewBinding.remarksInput.getText().toString().trim());

        return data.isValidData();
    }

    /**
     * Asks for storage read and write permission first. If granted, it opens a multi-select image
     * gallery capped at six minus the current count, with compression on and cropping off, and
     * appends the chosen items through addMedia. If refused, it shows a toast.
     */
    private void pickPic() {
        PermissionHelper.INSTANCE.request(this, "糖妈妈需要使用存储权限访问相册图片，请允许",
                granted -> {
                    if (granted) {
                        // 选择
                        PictureSelector.create(BloodSugarAddActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(ImageEngineFactory.get())
                                .setPictureUIStyle(PictureStyleFactory.get())
                                .selectionMode(PictureConfig.MULTIPLE)
                                .maxSelectNum(6 - viewModel.getMediaList().size())
                                .isEnableCrop(false)
                                .isCompress(true)
                                .withAspectRatio(1, 1)
                                .rotateEnabled(false)
                                .scaleEnabled(true)
                                .showCropFrame(true)
                                .isDragFrame(true)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        Log.e(tag, "onResult: " + result.get(0).getCompressPath());
                                        addMedia(result);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        ToastUtils.showToast("由于权限被禁止，功能无法正常使用");
                    }
                    return null;
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public View createContentView() {
        // Inflates the binding, keeps it in the field and returns its root as the activity's
        // content view.
        return (activityViewBinding = ActivityBloodSugarAddBinding.inflate(getLayoutInflater())).getRoot();
    }

}
