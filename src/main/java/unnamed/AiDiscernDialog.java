/*
 * Shows a food's recognized nutrition values and lets the user choose a weight, either by
 * scrolling the scale widget or from a connected kitchen scale, then reports the scaled values
 * through ResultListener. Callers set foodData and the listener before show(), which fills the
 * views, wires the buttons and, when Bluetooth is on, starts scanning for kitchen devices. Scroll
 * and device weights both go through updateNutritionText, which treats the stored values as those
 * for a scale of 100.
 */
package unnamed;


import com.blankj.utilcode.util.ScreenUtils;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogAiDiscernBinding;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.widget.scaleview.BaseScaleView;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 食物识别结果对话框
 */
public class AiDiscernDialog extends Dialog {
    private final String tag = this.getClass().getSimpleName();

    private Context context;
    private ResultListener listener;
    private FoodAIData foodData;
    private DialogAiDiscernBinding binding;
    private DecimalFormat format;
    /**
     * Stays null until initQnDevice runs, which happens only when Bluetooth is enabled at show();
     * dismiss, startScan and stopScan all check for null first.
     */
    private QNBleApi qnManager;

    public AiDiscernDialog(Context context) {
        super(context, R.style.dialog);

        this.context = context;
        initWindow();
    }

    /**
     * 设置数据
     */
    public AiDiscernDialog setFoodData(FoodAIData foodData) {
        // Must be set before show(), which reads foodData once to fill the views; with null,
        // scrolling updates only the scale label.
        this.foodData = foodData;
        return this;
    }

    /**
     * 设置回调
     */
    public AiDiscernDialog setListener(ResultListener listener) {
        // Without a listener the confirm button does nothing, because its handler checks for null
        // first.
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogAiDiscernBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Always prints two fraction digits and at least one integer digit, so 37.5 becomes
        // "37.50" and 0.256 becomes "0.26".
        format = new DecimalFormat("######0.00");

        // 刻度尺滚动监听
        binding.hsWidget.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScroll(int curScale) {
                Log.e(tag, "onScaleScroll: " + curScale);
                binding.tvDiscernScale.setText(String.valueOf(curScale));
                if (foodData != null) {
                    updateNutritionText(curScale);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void show() {
        // super.show() must come first: on a dialog's first show it runs onCreate, which is where
        // binding is created, so touching binding earlier would find it null.
        super.show();

        if (foodData != null) {
            ImageLoader.loadRoundImage(
                    context,
                    foodData.getTitle_img(),
                    binding.ivDiscernHead,
                    DensityUtils.dp2px(5)
            );
            binding.tvDiscernName.setText(foodData.getFood_name());
            // The widget's scale is set through post, so it runs later from the widget's message
            // queue rather than inside this call.
            binding.hsWidget.post(new Runnable() {
                @Override
                public void run() {
                    binding.hsWidget.setCurScale(100);
                }
            });
            binding.tvDiscernWeight.setText(context.getString(R.string.discern_01, 100));
            // These first labels show the raw strings with their units, not passed through format,
            // which is exact at the initial scale of 100.
            binding.tvDiscernKll.setText(foodData.getEnergy() + foodData.getEnergy_unit());
            binding.tvDiscernTshhw.setText(foodData.getCarbohydrate() + foodData.getCarbohydrate_unit());
            binding.tvDiscernZf.setText(foodData.getFat() + foodData.getFat_unit());
            binding.tvDiscernDbz.setText(foodData.getProtein() + foodData.getProtein_unit());
        }

        setCancelable(false);

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    var scale = binding.hsWidget.getCurScale();
                    // A scale of 250 gives scl 2.5, so an energy of 120 is sent as "300.00"; a
                    // scale of 0 shows a toast and sends nothing, leaving the dialog open.
                    var scl = (float) scale / 100;
                    if (scl == 0) {
                        ToastUtils.show("食物重量不能为0");
                        return;
                    }

                    Map<String, Object> data = new HashMap<>();
                    data.put("dateline", Calendar.getInstance().getTimeInMillis() / 1000);
                    data.put("carbohydrate", format.format(Float.parseFloat(foodData.getCarbohydrate()) * scl));
                    data.put("calories", format.format(Float.parseFloat(foodData.getEnergy()) * scl));
                    data.put("fat", format.format(Float.parseFloat(foodData.getFat()) * scl));
                    data.put("protein", format.format(Float.parseFloat(foodData.getProtein()) * scl));
                    // An http address is passed on as is and the listener fires at once; anything
                    // else is treated as a local path and uploaded first, so the result comes
                    // later from uploadPictures, and never if the upload fails.
                    if (foodData.getTitle_img().startsWith("http")) {
                        data.put("pictures", foodData.getTitle_img());
                        listener.onResult(data);
                    } else {
                        uploadPictures(data, foodData.getTitle_img());
                    }
                }
            }
        });

        // Scanning starts only if Bluetooth is on at show time; otherwise qnManager stays null and
        // the weight comes from the scroll widget alone.
        if (BluetoothHelper.getInstance().isEnabled()) {
            initQnDevice();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Stops discovery and clears both listeners so device callbacks no longer reach this
        // dialog's views; if device setup never ran, there is nothing to undo.
        if (qnManager != null) {
            stopScan();
            qnManager.setBleDeviceDiscoveryListener(null);
            qnManager.setKitchenDataListener(null);
        }
    }

    /**
     * 根据称重刷新营养值
     */
    @SuppressLint("SetTextI18n")
    private void updateNutritionText(int curScale) {
        // Values are scaled by curScale/100: with curScale 150 and a fat of 10, the label shows
        // "15.00" followed by the fat unit.
        var ratio = (float) curScale / 100;

        binding.tvDiscernWeight.setText(context.getString(R.string.discern_01, curScale));
        binding.tvDiscernKll.setText(format.format(Float.parseFloat(foodData.getEnergy()) * ratio) + foodData.getEnergy_unit());
        binding.tvDiscernTshhw.setText(format.format(Float.parseFloat(foodData.getCarbohydrate()) * ratio) + foodData.getCarbohydrate_unit());
        binding.tvDiscernZf.setText(format.format(Float.parseFloat(foodData.getFat()) * ratio) + foodData.getFat_unit());
        binding.tvDiscernDbz.setText(format.format(Float.parseFloat(foodData.getProtein()) * ratio) + foodData.getProtein_unit());
    }


    private void updateWeighStatus(int type) {
    }

    /**
     * 初始化QN设备
     */
    private void initQnDevice() {
        // The save result is only logged; it does not gate the listener setup or the scan that
        // follow.
        qnManager = QNBleApi.getInstance(context);
        SdkConfig config = qnManager.getSdkConfig();
        config.setEnabled(true);
        config.save(new RegisterCallback() {
            @Override
            public void onResult(int code, String message) {
                Log.d(tag, "mQnConfig save " + message);
            }
        });
        qnManager.setBleDeviceDiscoveryListener(new DeviceDiscoveryListener() {
            @Override
            public void onStartScan() {

            }

            @Override
            public void onScanFail(int code) {
                Log.e("onScanFail", "code:" + code);
            }

            @Override
            public void onStopScan() {

            }

            @Override
            public void onDeviceDiscover(QNBleDevice device) {

            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice kitchenDevice) {
                // Only Bluetooth (connectable) kitchen scales are connected.
                if (kitchenDevice.isBluetooth()) {
                    // The connect result is not checked here; connection progress arrives through
                    // the KitchenDataListener below.
                    qnManager.connectBleKitchenDevice(kitchenDevice, new RegisterCallback() {
                        @Override
                        public void onResult(int code, String message) {

                        }
                    });
                }
            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice broadcastDevice) {

            }
        });
        // Status callbacks pass 2 when the device is ready, 1 on connect, and 0 on disconnect or
        // connect error to updateWeighStatus.
        qnManager.setKitchenDataListener(new KitchenDataListener() {

            @Override
            public void onDeviceReady(QNBleKitchenDevice kitchenDevice) {
                updateWeighStatus(2);
            }

            @Override
            public void onWeightChange(final QNBleKitchenDevice kitchenDevice, double weight) {
                if (kitchenDevice != null) {
                    // View changes are posted to the scale widget so they run on the thread that
                    // owns the views, whatever thread delivers the weight.
                    binding.hsWidget.post(new Runnable() {
                        @Override
                        public void run() {

                            binding.tvDiscernDevice.setVisibility(View.VISIBLE);
                            // The device label becomes visible even when the reading is skipped
                            // because the reading is negative or overloaded.
                            if (kitchenDevice.isNegative() || kitchenDevice.isOverload()) {

                            } else {
                                // The weight is truncated to int. Zero or negative readings leave the
                                // current weight untouched.
                                int curScale = (int) kitchenDevice.getWeight();
                                if (curScale > 0) {
                                    binding.tvDiscernDevice.setText(getContext().getString(R.string.discern_04, kitchenDevice.getName()));
                                    updateNutritionText(curScale);
                                    binding.hsWidget.setCurScale(curScale);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onConnectError(QNBleKitchenDevice kitchenDevice, int codeError) {
                Log.d("ConnectActivity", "onConnectError:" + codeError);
                updateWeighStatus(0);
            }

            @Override
            public void onConnected(QNBleKitchenDevice kitchenDevice) {
                updateWeighStatus(1);
            }

            @Override
            public void onDisconnected(QNBleKitchenDevice kitchenDevice) {
                updateWeighStatus(0);
            }
        });

        startScan();
    }


    /**
     * Makes the dialog 75dp narrower than the screen and as tall as its content; on a 1080px
     * screen where 75dp is 225px, the width is 855px.
     */
    private void initWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 开始扫描设备
     */
    private void startScan() {
        // Does nothing before initQnDevice has set qnManager; any result code other than
        // BleErrorCode.OK is shown to the user as "code:message".
        if (qnManager == null) {
            return;
        }
        qnManager.startBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int code, String message) {
                Log.d(tag, "打开扫描，code:" + code + ";msg:" + message);
                if (code != BleErrorCode.OK.getCode()) {
                    ToastUtils.show(code + ":" + message);
                }
            }
        });
    }

    /**
     * 关闭扫描
     */
    private void stopScan() {
        if (qnManager == null) {
            return;
        }
        qnManager.stopBleDeviceDiscovery(new RegisterCallback() {
            @Override
            public void onResult(int code, String message) {
                Log.d(tag, "关闭扫描，code:" + code + ";msg:" + message);
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadPictures(Map<String, Object> data, String path) {
        // Progress reads like "40%（2/5）" for 40 percent with 2 of 5 done. On success the keys go
        // under "pictures" and the listener gets the map; on failure the loading dialog closes,
        // the error is toasted and the listener is not called.
        var loadingDialog = new LoadingDialog(context);

        ImageUploader.getInstance().upload(context, path, new ImageUploader.UploadCallback() {
            @Override
            public void onReady() {
                loadingDialog.setMessage("准备上传").show();
            }

            @Override
            public void onProgress(int progress, int successCount, int totalCount) {
                loadingDialog.setProgressText(progress + "%（" + successCount + "/" + totalCount + "）");
            }

            @Override
            public void onSuccess(String imageKeys) {
                Log.e(tag, "onSuccess keys: " + imageKeys);
                loadingDialog.dismiss();
                data.put("pictures", imageKeys);
                listener.onResult(data);
            }

            @Override
            public void onFailure(String errMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errMsg);
            }
        });
    }


    /**
     * 回调接口
     */
    public interface ResultListener {
        /**
         * Receives the map built on confirm: "dateline" as a long in seconds, the four nutrients
         * as two-decimal strings, and "pictures" as the URL or the uploaded keys.
         */
        void onResult(Map<String, Object> data);
    }
}
