/*
 * Shows diet categories as a list of titled groups, each holding a four-column grid of
 * subcategories, and drives a food-photo recognition flow from a floating button. Data comes from
 * DietAssistantViewModel through LiveData observers. The view model is created in
 * observeViewModel, so it must exist before initData calls loadDiets. The recognition flow asks
 * for camera and storage permission, may detour through a Bluetooth and location step, then opens
 * either an advert screen or the custom camera; each detour comes back through onActivityResult
 * with request codes 1 to 4. A captured photo is uploaded, the result is shown in a dialog, and a
 * confirmed result is saved as a record.
 */
package com.velnelor.tangmama.ui.home.diet;

import android.Manifest;
import unnamed.LocationUtils;
import unnamed.AppPreferences;
import unnamed.DensityUtils;
import unnamed.ToastUtils;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityDietAssistantBinding;
import com.velnelor.tangmama.entity.DietAssistantData;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.ui.camera.CustomCameraActivity;
import com.velnelor.tangmama.ui.home.AIAdvertActivity;
import com.velnelor.tangmama.util.decoration.VItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.Map;

import unnamed.BluetoothHelper;
import unnamed.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import unnamed.AiDiscernDialog;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.UserManager;
import com.hjq.permissions.OnPermissionCallback;
import kotlin.Unit;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import com.hjq.permissions.XXPermissions;
public class DietAssistantActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Outer list adapter over DietAssistantData; it is created in initAdapters and filled by the
     * dietList observer.
     */
    private BaseQuickAdapter adapter;
    /**
     * True while the AI button is shifted aside. It is set as soon as an animation starts, so a
     * tap while it is true slides the button back instead of starting recognition.
     */
    private boolean panelOpen = false;
    private ActivityDietAssistantBinding binding;
    private DietAssistantViewModel viewModel;
    private LoadingDialog loadingDialog;
    /**
     * One dialog instance is reused for every recognition result and is dismissed only when a save
     * succeeds.
     */
    private AiDiscernDialog foodDialog;
    /**
     * Requested by requestLocationPermissions, the path taken below Android 12 (S).
     */
    private String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };


    /**
     * Android 12 and later path: asks for the Bluetooth runtime permissions together with
     * location. The flow continues only when every permission is granted, either to the system
     * prompt to switch Bluetooth on or straight to showAdvertOrCamera; a denial ends the flow with
     * the library's default handling.
     */
    private void requestBluetoothPermissions() {
        XXPermissions.with(this)
                .permission(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                       OnPermissionCallback.super.onDenied(permissions,never);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            if (!BluetoothHelper.getInstance().isEnabled()) {
                                enableBluetooth();
                            }else {
                                showAdvertOrCamera();
                            }

                        }
                    }
                });
    }



    /**
     * Pre-Android 12 path. If location services are off, the user is sent to settings and the flow
     * resumes in onActivityResult under request code 1. Otherwise location permissions are
     * requested; when granted, Bluetooth is switched on directly without a prompt, and
     * showAdvertOrCamera runs whether or not permission was granted.
     */
    private void requestLocationPermissions() {
        if (!LocationUtils.isLocationEnabled(context)) {
            openLocationSettings();
            return;
        }
        PermissionHelper.requester.request(this, "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean) {
                    if (!BluetoothHelper.getInstance().isEnabled()){
                        BluetoothHelper.getInstance().enable();
                    }

                }
                showAdvertOrCamera();
                return null;
            }
        }, locationPermissions);
    }

    /**
     * Reads a per-user counter stored under "ai_advert_" plus the user id, defaulting to 0. Above
     * 2 the camera opens at once; otherwise the advert screen opens with request code 3 and
     * onActivityResult opens the camera on return. A stored 3 skips the advert, while a new user
     * with 0 sees it. Nothing here changes the counter.
     */
    private void showAdvertOrCamera(){
        int i = AppPreferences.getInstance().getInt("ai_advert_" + UserManager.getUserId(), 0);
        if (i > 2){
            openPictureCamera();
        }else {
            AIAdvertActivity.start(this,3);
        }
    }


    /**
     * Moves the AI button right by 70% of its own width, for example 140 px for a 200 px button;
     * slideOut moves it back over the same distance to 0.
     */
    private void slideIn() {
        animatePanel(true, 0f, binding.aifood.getWidth() * 0.7f);
    }

    private void slideOut() {
        animatePanel(false, binding.aifood.getWidth() * 0.7f, 0);
    }

    /**
     * Each outer row builds a fresh inner adapter over its item's subcategory list and attaches it
     * to the row's nested RecyclerView with a four-column grid.
     */
    private void initAdapters() {
        adapter = new BaseQuickAdapter<DietAssistantData, BaseViewHolder>(R.layout.item_diet_assistant) {

            @Override
            public void convert(@NotNull BaseViewHolder holder, DietAssistantData item) {
                holder.setText(R.id.tv_diet_assistant_name, item.getTitle());
                RecyclerView recyclerView = holder.getView(R.id.rv_diet_assistant);
                BaseQuickAdapter classAdapter = new BaseQuickAdapter<DietAssistantData.SubCategory, BaseViewHolder>(R.layout.item_diet_assistant_classify, item.getSubCategoryList()) {
                    @Override
                    public void convert(@NotNull BaseViewHolder holder, DietAssistantData.SubCategory item) {
                        ImageLoader.load(DietAssistantActivity.this.context, item.getTitle_img(), holder.getView(R.id.iv_diet_assistant_classify));
                        holder.setText(R.id.tv_diet_assistant_classify, item.getTitle());
                    }
                };
                classAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Opens the list for the tapped subcategory, passing its title and id;
                        // position indexes the same subcategory list the inner adapter was built
                        // from.
                        DietListActivity.startWithCategory(context, item.getSubCategoryList().get(position).getTitle(), item.getSubCategoryList().get(position).getId());
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                recyclerView.setAdapter(classAdapter);
            }
        };
        // Shift the AI button partly aside while the list is scrolled away from the top
        binding.rvDiet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passing -1 checks upward scrolling, so true means the list is away from the top.
                // Checking panelOpen as well starts one animation per state change rather than one
                // per scroll event.
                boolean canScrollUp = binding.rvDiet.canScrollVertically(-1);
                if (canScrollUp && !panelOpen) {
                    slideIn();
                } else if (!canScrollUp && panelOpen) {
                    slideOut();
                }
            }
        });
        binding.rvDiet.setLayoutManager(new LinearLayoutManager(context));
        // Spacing between category groups, built from 10 dp converted to pixels.
        binding.rvDiet.addItemDecoration(new VItemDecoration(DensityUtils.dp2px(10.0F)));
        binding.rvDiet.setAdapter(adapter);
    }

    /**
     * Must run before loadDiets because it creates viewModel. The observers use adapter,
     * foodDialog and loadingDialog, so these must exist before the first value arrives.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(DietAssistantViewModel.class);
        viewModel.getDietList().observe(this, new Observer<List<DietAssistantData>>() {
            @Override
            public void onChanged(List<DietAssistantData> dietAssistantData) {
                adapter.setList(dietAssistantData);
                // The list is replaced either way; an empty list also shows the empty-state
                // layout.
                if (dietAssistantData.size() == 0){
                    adapter.setEmptyView(R.layout.view_data_empty);
                }
            }
        });
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBusy) {
                // Spinner driven by the inherited busy flag during the category load; recognition
                // uses its own uploading flag and loadingDialog below.
                if (isBusy) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
        viewModel.getFoodResult().observe(this, new Observer<FoodAIData>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onChanged(FoodAIData foodData) {
                // Each recognition result refreshes the shared dialog; confirming it passes the
                // dialog's field map to saveRecord.
                if (null != foodData){
                    foodDialog.setFoodData(foodData).setListener(new AiDiscernDialog.ResultListener() {
                        @Override
                        public void onResult(Map<String, Object> params) {
                            viewModel.saveRecord(context,params);
                        }
                    }).show();
                }
            }
        });
        viewModel.getUploading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean uploading) {
                if (uploading) {
                    loadingDialog.setMessage("AI识别中");
                    loadingDialog.show();
                }else {
                    loadingDialog.hide();
                }
            }
        });
        viewModel.getSaveSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                // Only a true value closes the dialog; a failed save leaves it open, and the view
                // model shows the error as a toast.
                if (s){
                    foodDialog.dismiss();
                    showLongToast("记录添加成功");
                }
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DietAssistantActivity.class));
    }

    /**
     * Records the target state before the 100 ms linear translationX animation starts, so
     * panelOpen reflects where the button is heading rather than where it is.
     */
    private void animatePanel(boolean opening, float from, float to) {
        panelOpen = opening;
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.aifood, "translationX", from, to);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public View createContentView() {
        binding = ActivityDietAssistantBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Dialogs and click listeners are set up first, then observers and adapters, then the category
     * request, whose Disposable is handed to the base class through addDisposable.
     */
    @Override
    public void initData() {
        foodDialog = new AiDiscernDialog(context);
        loadingDialog = new LoadingDialog(context);
        binding.ivFinish.setOnClickListener(this);
        binding.llDietSearch.setOnClickListener(this);
        binding.aifood.setOnClickListener(this);
        observeViewModel();
        initAdapters();
        addDisposable(viewModel.loadDiets());
    }

    private void startAiFood() {
        MobclickAgent.onEvent(context, "number_home_ai_food");
        requestCameraPermissions();
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) return;

        if (v.getId() == R.id.iv_finish) {
            finish();
        } else if (v.getId() == R.id.ll_diet_search) {
            DietSearchActivity.start(context);
        } else if (v.getId() == R.id.aifood) {
            // A tap on the shifted button only brings it back; recognition starts only from the
            // resting position.
            if (panelOpen) {
                slideOut();
            } else {
                startAiFood();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the return from location settings, 2 a camera capture, 3 the advert
        // screen, and 4 the Bluetooth enable prompt.
        switch (requestCode) {
            case 1:
                // If the user turned location on, permissions are requested again; otherwise the
                // flow continues without Bluetooth.
                if (LocationUtils.isLocationEnabled(context)) {
                    requestLocationPermissions();
                }else {
                    showAdvertOrCamera();
                }
                break;
            case 2:
                // Only a confirmed capture with at least one item is uploaded, and only the first
                // item's compressed file path is sent.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (!result.isEmpty()) {
                        addDisposable(viewModel.uploadFoodImage(result.get(0).getCompressPath()));
                    }
                }
                break;
            // The camera opens after the advert whatever its result code.
            case 3:
                openPictureCamera();
                break;
            // Return from the Bluetooth enable prompt; recognition continues whatever the answer.
            case 4:
                showAdvertOrCamera();
                break;
            default:
                break;
        }
    }

    private void openLocationSettings() {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationIntent, 1);
    }

    /**
     * The capture comes from CustomCameraActivity under request code 2, and its result is read in
     * onActivityResult through PictureSelector.obtainMultipleResult.
     */
    private void openPictureCamera(){
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .selectionMode(PictureConfig.SINGLE)
                .isUseCustomCamera(true)
                .isEnableCrop(false)
                .isCompress(true);
        CustomCameraActivity.startForResult(this, 2);
    }

    /**
     * Shown when Bluetooth and location are not both ready. Accepting picks the permission path by
     * Android version (S is Android 12); declining goes straight on to the advert or camera, so
     * connecting is optional.
     */
    private void showLocationDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage("如需连接食物秤，需打开蓝牙、定位权限，是否去打开？")
                .setPositiveButton("打开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            requestBluetoothPermissions();
                        } else {
                            requestLocationPermissions();
                        }
                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showAdvertOrCamera();
                    }
                }).show();
    }

    /**
     * First step of recognition after the analytics event. Denial ends the flow with a toast. A
     * grant goes straight on when Bluetooth and location are already ready, and otherwise goes
     * through showLocationDialog.
     */
    private void requestCameraPermissions() {
        PermissionHelper.requester.request( this,"糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean) {
                    if (LocationUtils.isBluetoothAndLocationReady(context)){
                        showAdvertOrCamera();
                    }else {
                        showLocationDialog();
                    }
                }else {
                    ToastUtils.show("由于权限被禁止，功能无法正常使用");
                }
                return null;
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks the system to switch Bluetooth on; the answer returns under request code 4, and the
     * flow continues either way.
     */
    private void enableBluetooth() {
        if (!BluetoothHelper.getInstance().isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 4);
        }
    }

}
