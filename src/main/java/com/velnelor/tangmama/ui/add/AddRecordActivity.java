/*
 * Drives a screen for adding or editing a record: a horizontal list of record types, one of three
 * input fragments, a date row, and next and finish buttons. Launch extras carry a detail to edit,
 * a second detail passed to setBasicDetail, and a type to preselect. initData reads these extras
 * into the AddRecordViewModel and the shared calendar. After that, the view model steers the
 * screen through LiveData: the selected type redraws the list, the step swaps fragments, the busy
 * state toggles a loading dialog and the finish state closes the activity. submit uploads
 * compressed pictures first, then writes the "pictures" form value and hands off to the view
 * model.
 */
package com.velnelor.tangmama.ui.add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityAddRecordBinding;
import com.velnelor.tangmama.entity.AddRecordItemData;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.AdvertData;
import com.velnelor.tangmama.entity.SugarTimeData;
import com.velnelor.tangmama.util.decoration.HItemDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.AdvertDialog;
import unnamed.ConfirmDialog2;
import unnamed.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import com.bumptech.glide.Glide;
import unnamed.ImageUploader;
import unnamed.LoadingDialog;
import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
public class AddRecordActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAddRecordBinding binding;
    /**
     * Built in initAdapter over viewModel.getShowItems(), so it stays null until initData has run
     * that step.
     */
    private BaseQuickAdapter adapter;
    private AddRecordViewModel viewModel;
    private TimePickerView timePicker;
    /**
     * Holds the record's time: created in initData, overwritten from a launch detail's dateline,
     * updated by the picker and handed back to the picker so it opens on that time.
     */
    private Calendar calendar;

    @Override
    public View createContentView() {
        binding = ActivityAddRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void showAdvertIfNeeded() {
        // The sticky event is removed whether or not its type is 7, so a leftover event is
        // consumed once and is not seen again on a later launch.
        EventMessage event = EventBus.getDefault().getStickyEvent(EventMessage.class);
        if (event != null) {
            if (event.getType() == 7) {
                // The advert dialog is queued through ivFinish instead of being opened directly
                // inside initData.
                binding.ivFinish.post(() -> {
                    showAdvert(event);
                });
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void initAdapter() {
        // The list is backed by getShowItems(), so viewModel must already exist when this runs;
        // initData therefore calls observeViewModel first.
        adapter = new BaseQuickAdapter<AddRecordItemData, BaseViewHolder>(R.layout.item_add_record, viewModel.getShowItems()) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, AddRecordItemData data) {
                holder.setText(R.id.tv_add_record_name, data.getName());
                // convert uses at most one value layout per item, and isSet records whether one
                // was used; if none was, the item falls back to its icon.
                boolean isSet = false;
                double dValue;
                // For type 1, the number is coloured by SugarTimeData from its value and
                // viewModel.getCalendarValue(). For example, "6.5" parses to 6.5 and shows the
                // value box, while an empty value or "0" falls through to the icon.
                if (data.getType() == 1) {
                    dValue = parseValue(data.getValue());
                    if (dValue > 0) {
                        holder.setGone(R.id.iv_add_record, true);
                        holder.setGone(R.id.ll_add_record_detail, false);
                        holder.setGone(R.id.ll_add_record_xy, true);
                        holder.setText(R.id.tv_add_value, data.getValue());
                        holder.setText(R.id.tv_add_unit, data.getUnit());
                        // The selected type gets getBloodSugarDrawable and the others get
                        // getBloodSugarDrawable1; the text colour is the same in both cases.
                        if (data.getType() == viewModel.getTypeLiveData().getValue()) {
                            holder.setBackgroundResource(R.id.ll_add_record_detail, SugarTimeData.getBloodSugarDrawable(dValue, viewModel.getCalendarValue()));
                        } else {
                            holder.setBackgroundResource(R.id.ll_add_record_detail, SugarTimeData.getBloodSugarDrawable1(dValue, viewModel.getCalendarValue()));
                        }
                        int color = SugarTimeData.getBloodSugarColor(dValue, viewModel.getCalendarValue());
                        holder.setTextColorRes(R.id.tv_add_value, color);
                        holder.setTextColorRes(R.id.tv_add_unit, color);
                        isSet = true;
                    }
                }
                // Type 8 shows its value and unit fields side by side in the xy layout. It appears
                // when the value is non-empty or the unit parses above zero, so a value "120" with
                // an empty unit still shows.
                if (data.getType() == 8) {
                    dValue = parseValue(data.getUnit());
                    if (!TextUtils.isEmpty(data.getValue()) || dValue > 0) {
                        holder.setGone(R.id.iv_add_record, true);
                        holder.setGone(R.id.ll_add_record_detail, true);
                        holder.setGone(R.id.ll_add_record_xy, false);
                        holder.setText(R.id.tv_add_xy_szy, data.getValue());
                        holder.setText(R.id.tv_add_xy_ssy, data.getUnit());
                        if (data.getType() == viewModel.getTypeLiveData().getValue()) {
                            holder.setBackgroundResource(R.id.ll_add_record_xy, data.getSelectedBackground());
                        } else {
                            holder.setBackgroundResource(R.id.ll_add_record_xy, data.getUnSelectedBackground());
                        }
                        holder.setTextColorRes(R.id.tv_add_xy_szy, data.getColor());
                        holder.setTextColorRes(R.id.tv_add_xy_ssy, data.getColor());
                        isSet = true;
                    }
                }
                // Every other type shows its value only when it parses above zero, and takes its
                // colours and backgrounds from the item itself instead of SugarTimeData.
                if (data.getType() != 1 && data.getType() != 8 && parseValue(data.getValue()) > 0) {
                    holder.setGone(R.id.iv_add_record, true);
                    holder.setGone(R.id.ll_add_record_detail, false);
                    holder.setGone(R.id.ll_add_record_xy, true);
                    holder.setText(R.id.tv_add_value, data.getValue());
                    holder.setText(R.id.tv_add_unit, data.getUnit());
                    if (data.getType() == viewModel.getTypeLiveData().getValue()) {
                        holder.setBackgroundResource(R.id.ll_add_record_detail, data.getSelectedBackground());
                    } else {
                        holder.setBackgroundResource(R.id.ll_add_record_detail, data.getUnSelectedBackground());
                    }
                    holder.setTextColorRes(R.id.tv_add_value, data.getColor());
                    holder.setTextColorRes(R.id.tv_add_unit, data.getColor());
                    isSet = true;
                }
                if (!isSet) {
                    holder.setGone(R.id.iv_add_record, false);
                    holder.setGone(R.id.ll_add_record_detail, true);
                    holder.setGone(R.id.ll_add_record_xy, true);
                    // With no value to show, the selected type loads its selected image and every
                    // other type loads its unselected one.
                    int img = data.getType() == viewModel.getTypeLiveData().getValue() ? data.getSelectedImg() : data.getUnSelectedImg();
                    Glide.with(AddRecordActivity.this.context)
                            .load(img)
                            .into((ImageView) holder.getView(R.id.iv_add_record));
                }
            }
        };
        // A tap only asks the view model to select the item's type; redrawing and scrolling happen
        // in the type observer.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }
                AddRecordItemData s = (AddRecordItemData) adapter.getData().get(position);
                viewModel.selectType(s.getType());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvAddRecordItem.setLayoutManager(layoutManager);
        // The two spacing values are given in dp and converted to pixels for the decoration.
        binding.rvAddRecordItem.addItemDecoration(new HItemDecoration(DensityUtils.dp2px(16.0F), DensityUtils.dp2px(20.0F)));
        binding.rvAddRecordItem.setAdapter(adapter);
    }

    private void bindClickListeners() {
        binding.ivFinish.setOnClickListener(this);
        binding.tvNext.setOnClickListener(this);
        binding.rlAddRecordDate.setOnClickListener(this);
    }

    private void observeViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(AddRecordViewModel.class);
        viewModel.getMapDataLiveData().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> stringObjectMap) {
            }
        });
        // Selected and unselected looks depend on the current type, so every change redraws all
        // items and scrolls to the position findItemIndex returns for that type.
        viewModel.getTypeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                adapter.notifyDataSetChanged();
                binding.rvAddRecordItem.scrollToPosition(viewModel.findItemIndex(type));
            }
        });

        viewModel.getStepLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer step) {
                // Each step change swaps the visible fragment after a 120 ms delay posted on
                // getHandler().
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(AddRecordActivity.this, step);
                    }
                }, 120);
            }
        });
        viewModel.getIndexLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.e(tag, "onChanged: index = " + integer);
                // An index of -1 asks for a full refresh; any other value refreshes only that
                // position.
                if (integer == -1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(integer);
                }
            }
        });
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A non-null detail means an existing record was edited. Only that path sets
                // RESULT_OK for a startForResult caller; the add path finishes with the default
                // cancelled result.
                if (aBoolean) {
                    if (viewModel.getDetailLiveData().getValue() != null) {
                        showLongToast("记录修改成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                    } else {
                        showLongToast("记录添加成功");
                    }
                    finish();
                }
            }
        });
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The loading dialog follows the busy flag, shown while it is true and dismissed
                // when it turns false.
                if (aBoolean) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * The detail goes under "key"; initData passes it to viewModel.setDetail and sets the calendar
     * from its dateline.
     */
    public static void startForResult(Activity activity, int requestCode, AddRecordItemDetail detail) {
        Intent intent = new Intent(activity, AddRecordActivity.class);
        intent.putExtra("key", detail);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Besides the detail under "key", the index goes under "key1", which initData reads back as
     * the type to preselect once the list is posted.
     */
    public static void startForResultWithIndex(Activity activity, int requestCode, AddRecordItemDetail detail, int index) {
        Intent intent = new Intent(activity, AddRecordActivity.class);
        intent.putExtra("key", detail);
        intent.putExtra("key1", index);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Here the detail goes under "key2" instead of "key", so initData passes it to setBasicDetail
     * rather than setDetail.
     */
    public static void startWithIndex(Activity activity, AddRecordItemDetail detail, int index) {
        Intent intent = new Intent(activity, AddRecordActivity.class);
        intent.putExtra("key1", index);
        intent.putExtra("key2", detail);
        activity.startActivity(intent);
    }

    /**
     * With no extras, the record starts at the current time and no type is preselected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the type under "key1" is set; a value of 0 or less preselects nothing.
     */
    public static void startWithIndexOnly(Context activity, int index) {
        Intent intent = new Intent(activity, AddRecordActivity.class);
        intent.putExtra("key1", index);
        activity.startActivity(intent);
    }

    private void showAdvert(EventMessage message) {
        // The event data is cast to AdvertData, so a type-7 event carrying anything else throws
        // ClassCastException.
        AdvertData data = (AdvertData) message.getData();
        showAdvertDialog(data);
    }

    private void selectType(int type) {
        viewModel.selectType(type);
    }

    private AddRecordFragment01 fragment01;
    private AddRecordFragment02 fragment02;
    private AddRecordFragment03 fragment03;

    /**
     * Fragments are created on first request and afterwards only hidden or shown, so each keeps
     * its state. All existing ones are hidden first so only one is visible. Type 2 maps to
     * fragment02, type 3 to fragment03, and any other value to fragment01. commitNow applies the
     * change before the method returns.
     */
    private void switchFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment01 != null) {
            transaction.hide(fragment01);
        }
        if (fragment02 != null) {
            transaction.hide(fragment02);
        }
        if (fragment03 != null) {
            transaction.hide(fragment03);
        }
        if (type == 2) {
            if (fragment02 == null) {
                fragment02 = AddRecordFragment02.newInstance();
                transaction.add(R.id.rl_add_record_item, fragment02);
            } else {
                transaction.show(fragment02);
            }
        } else if (type == 3) {
            if (fragment03 == null) {
                fragment03 = AddRecordFragment03.newInstance();
                transaction.add(R.id.rl_add_record_item, fragment03);
            } else {
                transaction.show(fragment03);
            }
        } else {
            if (fragment01 == null) {
                fragment01 = AddRecordFragment01.newInstance();
                transaction.add(R.id.rl_add_record_item, fragment01);
            } else {
                transaction.show(fragment01);
            }
        }
        transaction.commitNow();
    }

    @SuppressLint("SimpleDateFormat")
    private void displayDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The text shows the time to the minute, and the form value is milliseconds divided by
        // 1000 with truncation, so 90,500 ms becomes 90.
        binding.tvAddRecordDate.setText(dateFormat.format(date));
        // stored in seconds
        viewModel.putFormValue("dateline", date.getTime() / 1000);
    }

    private void showAdvertDialog(AdvertData advertData) {
        new AdvertDialog(this).setData(advertData).show();
    }

    private void showExitDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(context);
        confirmDialog.setTitle("温馨提示")
                .setMessage("是否保存已填写数据，以便下次填写")
                .setDefaultStyle()
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.saveDrafts();
                    }
                })
                .show();
    }

    private void showDatePicker() {
        // The picker is built once and reused. Its range end is fixed to the moment of the first
        // build, and the listener clamps any later-than-now choice to the current time.
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1, 0, 0);
            //时间选择器
            timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The selected time goes into the shared calendar and, through updateDateText,
                    // into both the date text and the "dateline" form value.
                    Calendar calendar1 = Calendar.getInstance();
                    // a date in the future falls back to now
                    if (date.getTime() > calendar1.getTimeInMillis()) {
                        getCalendar(AddRecordActivity.this).setTime(calendar1.getTime());
                        updateDateText(AddRecordActivity.this, calendar1.getTime());
                    } else {
                        getCalendar(AddRecordActivity.this).setTime(date);
                        updateDateText(AddRecordActivity.this, date);
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setContentTextSize(16)
                    .setSubmitColor(0xFFFF4684)
                    .setCancelColor(0xFF999999)
                    .setTitleSize(16)
                    .setTitleColor(TITLE_COLOR_NORMAL)
                    .setDividerColor(0xFF999999)
                    .isCyclic(true)
                    .setCancelable(false)
                    .setTextColorCenter(TEXT_COLOR_SELECT)
                    .setBgColor(0xFFFFFFFF)
                    .setTextColorOut(TEXT_COLOR_NORMAL)
                    .setLineSpacingMultiplier(2.0f)
                    .setLabel("年", "月", "日", "时", "分", "")
                    .setRangDate(startDate, Calendar.getInstance())
                    .setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                    .build();
        }
        // Setting the date on every show makes the picker open on the record's current time rather
        // than on the last scrolled position.
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * Colours are ARGB ints with full alpha, used by the picker above.
     */
    private static final int TEXT_COLOR_NORMAL = 0xFFE6E6E6;
    private static final int TITLE_COLOR_NORMAL = 0xFF333333;
    private static final int TEXT_COLOR_SELECT = 0xFFF1F1F1;

    /**
     * Null or empty text gives 0. Anything else goes to Double.parseDouble, which throws
     * NumberFormatException on non-numeric text such as "abc".
     */
    public double parseValue(String val) {
        if (TextUtils.isEmpty(val)) {
            return 0;
        }
        return Double.parseDouble(val);
    }

    /**
     * Static accessors return the activity's private state to code that holds a reference to the
     * activity.
     */
    public static BaseQuickAdapter getAdapter(AddRecordActivity self) {
        return self.adapter;
    }

    public static AddRecordViewModel getViewModel(AddRecordActivity self) {
        return self.viewModel;
    }

    public static ActivityAddRecordBinding getBinding(AddRecordActivity self) {
        return self.binding;
    }

    /**
     * Routes to switchFragment; the step observer calls this after its delay.
     */
    public static void showFragment(AddRecordActivity self, int type) {
        self.switchFragment(type);
    }

    public static Calendar getCalendar(AddRecordActivity self) {
        return self.calendar;
    }

    /**
     * Routes to displayDate, so the picker updates the text and the form value through one path.
     */
    public static void updateDateText(AddRecordActivity self, Date date) {
        self.displayDate(date);
    }

    /**
     * Pictures without a compressed path keep their path as a comma-terminated key, and compressed
     * ones are uploaded first. The keys string is written to "pictures" before viewModel.submit()
     * runs.
     */
    public void submit() {
        if (!viewModel.getPictures().isEmpty()) {
            LoadingDialog dialog = new LoadingDialog(this);
            List<LocalMedia> pictures = viewModel.getPictures();
            List<String> tempPictures = new ArrayList<>();
            StringBuilder keys = new StringBuilder();
            // For example, with a first picture at path "a" and no compressed file plus a second
            // compressed picture, keys becomes "a," and only the second goes to the uploader.
            for (int i = 0; i < pictures.size(); i++) {
                LocalMedia media = pictures.get(i);
                // entries without a compressed file keep their path as-is
                if (TextUtils.isEmpty(media.getCompressPath())) {
                    keys.append(media.getPath());
                    keys.append(",");
                } else {
                    tempPictures.add(pictures.get(i).getCompressPath());
                }
            }
            if (!tempPictures.isEmpty()) {
                ImageUploader.getInstance().upload(this, tempPictures, new ImageUploader.UploadCallback() {
                    @Override
                    public void onReady() {
                        dialog.setMessage("准备上传").show();
                    }

                    @Override
                    public void onProgress(int i, int position, int count) {
                        // The first argument is shown as a percentage next to position over count,
                        // so 40, 1 and 3 read "40%（1/3）".
                        dialog.setProgressText(i + "%（" + position + "/" + count + "）");
                    }

                    @Override
                    public void onSuccess(String keyBuilders) {
                        Log.e(tag, "onSuccess keys: " + keyBuilders);
                        dialog.dismiss();
                        // The uploader's result string is appended after any paths already
                        // collected, so the local paths come first in "pictures".
                        keys.append(keyBuilders);
                        Log.e(tag, "onSuccess keyBuilders: " + keys.toString());
                        viewModel.putFormValue("pictures", keys.toString());
                        viewModel.submit();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the dialog closes and a toast shows the message; nothing is
                        // submitted, so the user can retry.
                        dialog.dismiss();
                        showLongToast(msg);
                    }
                });
            } else {
                // When no picture has a compressed file, no upload happens and the collected paths
                // are submitted directly.
                viewModel.putFormValue("pictures", keys.toString());
                viewModel.submit();
            }
        } else {
            // With no pictures, the "pictures" form value is never written.
            viewModel.submit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {
        // The order matters: observeViewModel creates the view model that initAdapter reads, and
        // listeners are bound before any launch data is applied.
        showAdvertIfNeeded();
        observeViewModel();
        bindClickListeners();
        initAdapter();
        calendar = Calendar.getInstance();
        AddRecordItemDetail detail = (AddRecordItemDetail) getIntent().getSerializableExtra("key");
        if (detail != null) {
            viewModel.setDetail(detail);
            // The dateline is in seconds, and multiplying by 1000L keeps the millisecond product
            // in long arithmetic so it cannot overflow int.
            calendar.setTimeInMillis(detail.getDateline() * 1000L);
        }
        AddRecordItemDetail tempData = (AddRecordItemDetail) getIntent().getSerializableExtra("key2");
        // If both "key" and "key2" are present, this second detail's dateline is applied last and
        // wins.
        if (tempData != null) {
            viewModel.setBasicDetail(tempData);
            calendar.setTimeInMillis(tempData.getDateline() * 1000L);
        }
        // Also writes the "dateline" form value, so even a new record starts with the current time
        // filled in.
        displayDate(calendar.getTime());
        int type = getIntent().getIntExtra("key1", 0);
        if (type > 0) {
            // Selection is posted so it runs after initData returns, once the adapter and
            // observers are in place.
            binding.tvAddRecordDate.post(() -> selectType(type));
        }
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        // The keyboard is hidden before any action, so it never covers the picker or lingers while
        // the activity closes.
        KeyboardUtils.hideSoftInput(AddRecordActivity.this);
        int id = v.getId();
        if (id == R.id.iv_finish) {
            onBackPressed();
        } else if (id == R.id.tv_next) {
            // Moving forward is simply selecting the type that viewModel.getNextType() reports,
            // which then reaches the type and step observers through the view model.
            viewModel.selectType(viewModel.getNextType());
        } else if (id == R.id.rl_add_record_date) {
            showDatePicker();
        }
    }

}
