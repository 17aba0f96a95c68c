/*
 * Hosts the diet step of adding a record, where carbohydrate, calories, fat and protein are
 * entered directly (fast mode), taken from an AI photo result (AI mode), or taken from a food
 * picked in FoodActivity (search mode). A weight ruler scales the per-100 values of the AI or
 * searched food, and a kitchen scale found over Bluetooth can move that ruler. Saved entries and
 * attached pictures live in lists held by the activity-scoped AddRecordViewModel, which the tag
 * list and picture list show. initData must run observeViewModel before the list setups, because
 * they read viewModel.
 */
package com.velnelor.tangmama.ui.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentAddRecord02Binding;
import com.velnelor.tangmama.entity.AddRecordItemDetail;
import com.velnelor.tangmama.entity.FoodAIData;
import com.velnelor.tangmama.entity.FoodData;
import com.velnelor.tangmama.entity.RecordYsData;
import com.velnelor.tangmama.ui.add.food.FoodActivity;
import com.velnelor.tangmama.widget.scaleview.BaseScaleView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BluetoothManager;
import unnamed.ConfirmDialog2;
import unnamed.DensityUtils;
import unnamed.EditTextWatcher;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import unnamed.LocationUtils;
import unnamed.NumberFormatter;
import unnamed.PermissionHelper;
import unnamed.PictureStyleFactory;
import unnamed.ToastUtils;
import kotlin.Unit;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.j53;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import unnamed.o43;
import unnamed.o53;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.q53;
import unnamed.r43;
import unnamed.v53;
import unnamed.y53;

/**
 * Fragment that implements its own click and text-change listeners, so onClick and onTextChanged
 * dispatch on the id of the source view.
 */
public class AddRecordFragment02 extends BaseFragment
  implements View.OnClickListener, EditTextWatcher.Listener {
  /**
   * Mode ids; saveRecord compares against the literals 1, 2 and 3, which must stay equal to these
   * constants.
   */
  private static final int MODE_FAST = 1;
  private static final int MODE_AI = 2;
  private static final int MODE_SEARCH = 3;

  /**
   * Current mode; it starts at 0, which matches no mode, so the first setMode(MODE_FAST) in
   * initData passes the same-mode check.
   */
  private int mode;
  private FragmentAddRecord02Binding binding;
  private AddRecordViewModel viewModel;
  private TagAdapter<RecordYsData> recordYsAdapter;
  private BaseQuickAdapter picAdapter;
  /**
   * Food from the AI result; it is set only by the getFoodAiResult observer and cleared by
   * saveRecord after it is added.
   */
  private FoodAIData aiFood;
  /**
   * Food returned from FoodActivity (request code 1); it is cleared by saveRecord after it is
   * added.
   */
  private FoodData searchFood;
  /**
   * Pattern "######0.00" keeps two decimals and at least one integer digit, so 0.5 prints as
   * "0.50".
   */
  private DecimalFormat decimalFormat;
  /**
   * Stays null until initScale runs; startBleScan, stopBleScan, onDestroy and initData check for
   * null before using it.
   */
  private v53 kitchenManager;

  /**
   * Adds the current nutrition values as a RecordYsData whose second argument is carbohydrate and
   * third is calories. Fast mode uses the edit texts with an empty name. AI and search modes do
   * nothing until a food is selected; they then use the scaled text views and the food name, and
   * append that name to the food detail. Every mode resets the inputs and the ruler to 0, so each
   * saved entry needs fresh input.
   */
  @SuppressLint("SetTextI18n")
  private void saveRecord() {
    if (mode == 1) {
      viewModel.addDietRecord(
        new RecordYsData("",
          binding.etCarbohydrate.getText().toString(),
          binding.etCalories.getText().toString(),
          binding.etFat.getText().toString(),
          binding.etProtein.getText().toString()));
      binding.etCalories.setText("");
      binding.etCarbohydrate.setText("");
      binding.etFat.setText("");
      binding.etProtein.setText("");

      binding.hsvFoodWeight.setCurScale(0);
    }

    if (mode == 2) {
      if (aiFood != null) {
        viewModel.addDietRecord(
          new RecordYsData(
            aiFood.getFood_name(),
            binding.tvCarbohydrate.getText().toString(),
            binding.tvCalories.getText().toString(),
            binding.tvFat.getText().toString(),
            binding.tvProtein.getText().toString()));

        // Adds a comma only between names: detail "米饭" and food "鸡蛋" give "米饭,鸡蛋", and an empty
        // detail gives just "鸡蛋".
        String detail = binding.etFoodDetail.getText().toString();
        if (!TextUtils.isEmpty(detail)) {
          detail = detail + ",";
        }

        binding.etFoodDetail.setText(detail + aiFood.getFood_name());

        binding.tvCalories.setText("");
        binding.tvCarbohydrate.setText("");
        binding.tvFat.setText("");
        binding.tvProtein.setText("");

        binding.hsvFoodWeight.setCurScale(0);

        // Clearing the food makes a second press in AI mode add nothing until a new AI result
        // arrives.
        aiFood = null;
      }
    }

    if (mode == 3) {
      if (searchFood != null) {
        viewModel.addDietRecord(
          new RecordYsData(
            searchFood.getTitle(),
            binding.tvCarbohydrate.getText().toString(),
            binding.tvCalories.getText().toString(),
            binding.tvFat.getText().toString(),
            binding.tvProtein.getText().toString()));

        String detail = binding.etFoodDetail.getText().toString();
        if (!TextUtils.isEmpty(detail)) {
          detail = detail + ",";
        }

        binding.etFoodDetail.setText(detail + searchFood.getTitle());

        binding.tvCalories.setText("");
        binding.tvCarbohydrate.setText("");
        binding.tvFat.setText("");
        binding.tvProtein.setText("");

        binding.hsvFoodWeight.setCurScale(0);

        searchFood = null;
      }
    }

    // Once the list has changed, the tag adapter is refreshed, the carbohydrate total is
    // recomputed, and the save button state is checked again against the now empty fields.
    recordYsAdapter.e();

    refreshCarbohydrate();

    updateSaveButton();
  }

  /**
   * Adds nothing if six or more pictures are already held, and hides the add-picture tile once the
   * count reaches six. The camera picker caps its selection at 6 minus the current count, so that
   * path stays within six.
   */
  private void addPictures(List<LocalMedia> localMedia) {
    if (viewModel.getPictures().size() >= 6) {
      return;
    }

    viewModel.getPictures().addAll(localMedia);

    picAdapter.notifyDataSetChanged();

    if (viewModel.getPictures().size() >= 6) {
      binding.rlAddRecordYsPic.setVisibility(View.GONE);
    }
  }

  /**
   * Asks the view model to update its sums, then copies its "carbohydrate" form value into item
   * slot 2; the cast assumes that form value is a String.
   */
  private void refreshCarbohydrate() {
    viewModel.updateNutritionSums();

    viewModel.setItemValue(2, (String) viewModel.getFormValue("carbohydrate"));
  }

  /**
   * Treats progress as hundredths of the food's listed values: progress 150 gives a factor of 1.5,
   * so a calory value of "200" shows "300.00". The food values are parsed as floats on each call,
   * and a mode whose food is null leaves the fields unchanged.
   */
  private void updateNutritionFields(int progress) {
    float weight = progress / 100F;
    if (mode == MODE_SEARCH) {
      if (searchFood != null) {
        binding.tvCalories.setText(decimalFormat.format(
          Float.parseFloat(searchFood.getCalory()) * weight));

        binding.tvCarbohydrate.setText(decimalFormat.format(
          Float.parseFloat(searchFood.getCarbohydrate()) * weight));

        binding.tvFat.setText(decimalFormat.format(
          Float.parseFloat(searchFood.getFat()) * weight));

        binding.tvProtein.setText(decimalFormat.format(
          Float.parseFloat(searchFood.getProtein()) * weight));
      }
    }

    if (mode == MODE_AI) {
      if (aiFood != null) {
        binding.tvCalories.setText(decimalFormat.format(
          Float.parseFloat(aiFood.getEnergy()) * weight));

        binding.tvCarbohydrate.setText(decimalFormat.format(
          Float.parseFloat(aiFood.getCarbohydrate()) * weight));

        binding.tvFat.setText(decimalFormat.format(
          Float.parseFloat(aiFood.getFat()) * weight));

        binding.tvProtein.setText(decimalFormat.format(
          Float.parseFloat(aiFood.getProtein()) * weight));
      }
    }
  }

  /**
   * If location is off, opens the location settings with request code 2, and onActivityResult
   * calls this method again once location is on. When every permission is granted, Bluetooth is
   * enabled if it is off, and then the scale is set up.
   */
  private void requestBlePermission() {
    if (!LocationUtils.isLocationEnabled(activity)) {
      openLocationSettings();
      return;
    }

    PermissionHelper.PermissionRequester.request(
      getActivity(),
      "糖妈妈需要使用蓝牙和定位权限用于访问蓝牙设备，请允许",
      new Function1<Boolean, Unit>() {

        @Override
        public Unit invoke(Boolean allGranted) {
          if (allGranted) {
            if (!BluetoothManager.getInstance().isEnabled())
              BluetoothManager.getInstance().enable();

            initScale();
          }

          return null;
        }
      },
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  /**
   * Ties every clickable view to onClick and both edit texts to onTextChanged through
   * EditTextWatcher, tagged with their view ids.
   */
  private void bindListeners() {
    binding.llRecordFastMode.setOnClickListener(this);
    binding.llRecordAiMode.setOnClickListener(this);
    binding.llRecordSearchMode.setOnClickListener(this);
    binding.rlAddRecordYsPic.setOnClickListener(this);
    binding.btnAddYs.setOnClickListener(this);
    binding.btnNext.setOnClickListener(this);

    binding.hsvFoodWeight.setOnScrollListener(new BaseScaleView.OnScrollListener() {
      @Override
      public void onScroll(int progress) {
        Log.e(tag, "onScaleScroll: " + progress);

        // Fast mode has no food to scale, so progress 0 shows a placeholder string in place of
        // "0", and only the AI and search modes recompute the nutrition fields.
        binding.tvFoodWeight.setText(String.valueOf(progress));
        if (mode == 1 && progress == 0) {
          binding.tvFoodWeight.setText(getString(R.string.add_record_ys_11));
        }

        if ((mode == MODE_AI) || (mode == MODE_SEARCH)) {
          updateNutritionFields(progress);
        }
      }
    });

    binding.etCarbohydrate.addTextChangedListener(new EditTextWatcher(binding.etCarbohydrate.getId(), this));
    binding.etFoodDetail.addTextChangedListener(new EditTextWatcher(binding.etFoodDetail.getId(), this));
  }

  /**
   * Builds one tag per saved diet record from the view model's list.
   */
  private void setupCarbonList() {
    recordYsAdapter = new TagAdapter<RecordYsData>(viewModel.getDietRecords()) {
      @SuppressLint("SetTextI18n")
      @Override
      public View d(FlowLayout parent, int position, RecordYsData recordYsData) {
        View carbon = getLayoutInflater().inflate(
          R.layout.item_record_ys_carbon, binding.tflRecordYs, false);
        TextView carboName = carbon.findViewById(R.id.tv_record_ys_carbon);
        // For name "米饭" and carbon "30" the tag reads "米饭碳水30g"; fast-mode entries have an empty
        // name, so they read "碳水30g".
        carboName.setText(recordYsData.getName() + "碳水" + recordYsData.getCarbon() + "g");

        carbon.findViewById(R.id.iv_record_ys_del).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Removes by the position captured when the tag view was built. The tag adapter is
            // then refreshed so later tags get new positions, and the carbohydrate total is
            // recomputed.
            viewModel.getDietRecords().remove(position);
            recordYsAdapter.e();

            refreshCarbohydrate();
          }
        });

        return carbon;
      }
    };
    binding.tflRecordYs.setAdapter(recordYsAdapter);
  }

  /**
   * Shows the view model's picture list horizontally, with a delete icon on each item and a
   * full-screen preview when an item is tapped.
   */
  private void setupPictureList() {
    picAdapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(
      R.layout.item_blood_sugar_add_pic, viewModel.getPictures()) {

      @Override
      public void convert(@NotNull BaseViewHolder holder, LocalMedia localMedia) {
        // The compressed path is used when present, otherwise the plain path; the food image added
        // in onActivityResult sets only the path, so it uses the fallback.
        String url = localMedia.getCompressPath();
        if (TextUtils.isEmpty(localMedia.getCompressPath())) {
          url = localMedia.getPath();
        }

        ImageLoader.load(activity, url, holder.getView(
          R.id.iv_food_pic), DensityUtils.dp2px(5.0F));
      }
    };
    picAdapter.addChildClickViewIds(R.id.iv_food_pic_del);

    picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter adapter,
        @NonNull View v, int position) {
        viewModel.getPictures().remove(position);
        picAdapter.notifyDataSetChanged();

        // Deleting brings the add-picture tile back once the count is below six, undoing the hide
        // done in addPictures.
        if (viewModel.getPictures().size() < 6) {
          binding.rlAddRecordYsPic.setVisibility(View.VISIBLE);
        }
      }
    });

    picAdapter.setOnItemClickListener(
      new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
        @NonNull View view, int position) {
        PictureSelector.create(requireActivity())
          .themeStyle(R.style.picture_default_style)
          .isNotPreviewDownload(true)
          .imageEngine(ImageEngineFactory.create())
          .openExternalPreview(position, viewModel.getPictures());
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    binding.rvFoodPic.setLayoutManager(layoutManager);
    binding.rvFoodPic.setAdapter(picAdapter);
  }

  /**
   * Creates kitchenManager and registers a power-state listener and a device listener. A scan is
   * started from the power-state listener when r43.PoweredOn is reported, and also directly at the
   * end of this method.
   */
  private void initScale() {
    kitchenManager = v53.L(activity);
    y53 config = kitchenManager.J();
    config.s(true);
    config.k(new q53() {
      @Override
      public void a(int code, String msg) {
        Log.d(tag, "mQnConfig save " + msg);
      }
    });
    kitchenManager.s0(new o53() {
      @Override
      public void a(r43 powerState) {
        if (powerState == r43.PoweredOn) {
          startBleScan();
        }
      }
    });

    kitchenManager.p0(new j53() {

      @Override
      public void a() {
      }

      @Override
      public void b() {
      }

      @Override
      public void f(int code) {
        Log.e("onScanFail", "反馈码" + code);
      }

      @Override
      public void c(QNBleDevice device) {
      }

      @Override
      public void e(QNBleBroadcastDevice broadcastDevice) {
      }

      @Override
      public void d(QNBleKitchenDevice kitchenDevice) {
        // The device update is posted to the ruler view so the view changes run on the UI thread.
        if (kitchenDevice != null) {
          binding.hsvFoodWeight.post(new Runnable() {
            @Override
            public void run() {
              //取整数
              if (!kitchenDevice.l() && !kitchenDevice.n()) {
                // The cast truncates toward zero, so 12.9 becomes 12; values of 0 or less leave
                // the ruler and fields unchanged.
                int intScale = (int) kitchenDevice.h();
                if (intScale > 0) {
                  binding.tvScaleConnected.setVisibility(View.VISIBLE);
                  binding.hsvFoodWeight.setCurScale(intScale);

                  // The truncated value also drives updateNutritionFields, so a reading of 150
                  // gives the same 1.5 factor as dragging the ruler to 150.
                  updateNutritionFields(intScale);
                }
              }
            }
          });
        }
      }
    });

    //开始扫描
    startBleScan();
  }

  /**
   * The view model is scoped to the hosting activity, so its diet records, pictures and form
   * values are shared with the activity rather than owned by this fragment.
   */
  private void observeViewModel() {
    viewModel = new ViewModelProvider(requireActivity()).get(AddRecordViewModel.class);
    viewModel.getDetailLiveData().observe(this, new Observer<AddRecordItemDetail>() {
      @Override
      public void onChanged(AddRecordItemDetail addRecordItemDetail) {
        // Fills the fast-mode edit texts formatted to two decimals and copies the carbohydrate
        // value into item slot 2.
        binding.etCarbohydrate.setText(NumberFormatter.format(addRecordItemDetail.getCarbohydrate(), 2));
        binding.etCalories.setText(NumberFormatter.format(addRecordItemDetail.getCalories(), 2));
        binding.etFat.setText(NumberFormatter.format(addRecordItemDetail.getFat(), 2));
        binding.etProtein.setText(NumberFormatter.format(addRecordItemDetail.getProtein(), 2));

        viewModel.setItemValue(2, addRecordItemDetail.getCarbohydrate());
      }
    });

    viewModel.getFoodAiResult().observe(this, new Observer<FoodAIData>() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onChanged(FoodAIData foodAIData) {
        // A non-null AI result becomes aiFood and sets the ruler to 100, so its listed values are
        // shown unscaled; the save button is then checked again.
        if (foodAIData != null) {
          aiFood = foodAIData;
          binding.hsvFoodWeight.setCurScale(100);

          binding.tvCalories.setText(foodAIData.getEnergy());
          binding.tvCarbohydrate.setText(foodAIData.getCarbohydrate());
          binding.tvFat.setText(foodAIData.getFat());
          binding.tvProtein.setText(foodAIData.getProtein());

          updateSaveButton();
        }
      }
    });

    viewModel.getDietLiveData().observe(this, new Observer<List<RecordYsData>>() {
      @Override
      public void onChanged(List<RecordYsData> recordYsData) {
      }
    });

    viewModel.getPicLiveData().observe(this, new Observer<List<LocalMedia>>() {
      @Override
      public void onChanged(List<LocalMedia> localMedia) {
      }
    });
  }

  /**
   * Builds the fragment with an empty argument bundle.
   */
  public static AddRecordFragment02 newInstance() {
    Bundle args = new Bundle();
    AddRecordFragment02 fragment = new AddRecordFragment02();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Offers to start the Bluetooth and location setup; declining only closes the dialog, so no
   * scale is set up.
   */
  private void showLocationDialog() {
    ConfirmDialog2 dialog = new ConfirmDialog2(activity);
    dialog.setMessage("如需连接食物秤，需打开蓝牙、定位权限，是否去打开？").
      setPositiveButton("打开", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();

          requestBlePermission();
        }
      }).setNegativeButton(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    }).show();
  }

  /**
   * Request code 2 is the one onActivityResult checks to call requestBlePermission again.
   */
  private void openLocationSettings() {
    final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    startActivityForResult(intent, 2);
  }

  /**
   * Single-image picker for AI mode. After a pick, the image is added to the picture list and its
   * compressed path is uploaded through the view model; the request is passed to addRequest.
   */
  private void requestGalleryPermission() {
    PermissionHelper.PermissionRequester.request(
      getActivity(),
      "糖妈妈需要使用存储权限用于访问相册图片，请允许",
      new Function1<Boolean, Unit>() {

        @Override
        public Unit invoke(Boolean allGranted) {
          if (allGranted) {
            PictureSelector.create(AddRecordFragment02.this)
              .openGallery(PictureMimeType.ofImage())
              .imageEngine(ImageEngineFactory.create())
              .setPictureUIStyle(PictureStyleFactory.create())
              .selectionMode(1)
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
                  // Uses the first result only, which matches single-selection mode.
                  Log.e(tag, "onResult: " + result.get(0).getCompressPath());

                  addPictures(result);

                  addRequest(viewModel.uploadFoodImage(result.get(0).getCompressPath()));
                }

                @Override
                public void onCancel() {
                }
              });
          } else {
            ToastUtils.showToast("由于权限被禁止，功能无法正常使用");
          }
          return null;
        }
      }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Multi-image picker for the add-picture tile. With four pictures already held, maxSelectNum is
   * 2, so the list can reach six but not pass it through this path.
   */
  private void requestCameraPermission() {
    PermissionHelper.PermissionRequester.request(
      getActivity(),
      "糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许",
      new Function1<Boolean, Unit>() {

        @Override
        public Unit invoke(Boolean allGranted) {
          if (allGranted) {
            PictureSelector.create(AddRecordFragment02.this)
              .openGallery(PictureMimeType.ofImage())
              .imageEngine(ImageEngineFactory.create())
              .setPictureUIStyle(PictureStyleFactory.create())
              .selectionMode(2)
              .maxSelectNum(6 - viewModel.getPictures().size())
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

                  addPictures(result);
                }

                @Override
                public void onCancel() {
                }
              });
          } else {
            ToastUtils.showToast("由于权限被禁止，功能无法正常使用");
          }

          return null;
        }
      }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Enables the add button only when the mode's carbohydrate text parses to a number above 0. For
   * example, "12.5" enables it, while "", "0" or mode 0 disable it. Only fast mode trims the text,
   * since its value comes from user input.
   */
  private void updateSaveButton() {
    String carb = "";
    if (mode == MODE_FAST) {
      carb = binding.etCarbohydrate.getText().toString().trim();
    }

    if (mode == MODE_AI) {
      carb = binding.tvCarbohydrate.getText().toString();
    }

    if (mode == MODE_SEARCH) {
      carb = binding.tvCarbohydrate.getText().toString();
    }

    boolean isEnable = true;
    if (TextUtils.isEmpty(carb)) {
      isEnable = false;
    } else {
      if (!(Double.parseDouble(carb) > 0)) {
        isEnable = false;
      }
    }
    binding.btnAddYs.setEnabled(isEnable);
  }

  /**
   * kitchenManager may still be null when this is called, for example before the permission is
   * granted. A result code other than o43.OK is only logged.
   */
  private void startBleScan() {
    if (kitchenManager == null) {
      return;
    }
    kitchenManager.A0(new q53() {
      @Override
      public void a(int code, String msg) {
        Log.d(tag, "打开扫描，code:" + code + ";msg:" + msg);
        if (code != o43.OK.a()) {
          Log.e(tag, "onResult: " + "请打开蓝牙");
        }
      }
    });
  }

  /**
   * Guarded like startBleScan, since onDestroy calls it only when kitchenManager is non-null.
   */
  private void stopBleScan() {
    if (kitchenManager == null) {
      return;
    }
    kitchenManager.B0(new q53() {
      @Override
      public void a(int code, String msg) {
        Log.d(tag, "关闭扫描，code:" + code + ";msg:" + msg);
      }
    });
  }


  /**
   * Choosing the current mode again returns early, so its values are kept. Otherwise, the three
   * mode icons and labels are switched, and fast mode shows the edit texts while the other modes
   * show the read-only text views.
   */
  private void setMode(int recordMode) {
    if (mode == recordMode) {
      return;
    }
    mode = recordMode;

    binding.ivRecordFastMode.setImageResource(mode == MODE_FAST
      ? R.mipmap.ic_add_record_ys_01 : R.mipmap.ic_add_record_ys_04);
    binding.tvRecordFastMode.setTextColor(mode == MODE_FAST
      ? ContextCompat.getColor(activity, R.color.color_666666)
      : ContextCompat.getColor(activity, R.color.color_999999));

    binding.ivRecordAiMode.setImageResource(mode == MODE_AI
      ? R.mipmap.ic_add_record_ys_05 : R.mipmap.ic_add_record_ys_02);
    binding.tvRecordAiMode.setTextColor(mode == MODE_AI
      ? ContextCompat.getColor(activity, R.color.color_666666)
      : ContextCompat.getColor(activity, R.color.color_999999));

    binding.ivRecordSearchMode.setImageResource(mode == MODE_SEARCH
      ? R.mipmap.ic_add_record_ys_06 : R.mipmap.ic_add_record_ys_03);
    binding.tvRecordSearchMode.setTextColor(mode == MODE_SEARCH
      ? ContextCompat.getColor(activity, R.color.color_666666)
      : ContextCompat.getColor(activity, R.color.color_999999));

    binding.etCalories.setVisibility(mode == MODE_FAST ? View.VISIBLE : View.GONE);
    binding.etCarbohydrate.setVisibility(mode == MODE_FAST ? View.VISIBLE : View.GONE);
    binding.etFat.setVisibility(mode == MODE_FAST ? View.VISIBLE : View.GONE);
    binding.etProtein.setVisibility(mode == MODE_FAST ? View.VISIBLE : View.GONE);

    binding.tvCalories.setVisibility(mode != MODE_FAST ? View.VISIBLE : View.GONE);
    binding.tvCarbohydrate.setVisibility(mode != MODE_FAST ? View.VISIBLE : View.GONE);
    binding.tvFat.setVisibility(mode != MODE_FAST ? View.VISIBLE : View.GONE);
    binding.tvProtein.setVisibility(mode != MODE_FAST ? View.VISIBLE : View.GONE);

    // The food already chosen for the new mode is shown again at scale 100, meaning a factor of
    // 1.0. Without one, the ruler and fields are reset.
    if (mode == MODE_AI && aiFood != null) {
      binding.hsvFoodWeight.setCurScale(100);
      binding.tvCalories.setText(aiFood.getEnergy());
      binding.tvCarbohydrate.setText(aiFood.getCarbohydrate());
      binding.tvFat.setText(aiFood.getFat());
      binding.tvProtein.setText(aiFood.getProtein());
    } else if (mode == MODE_SEARCH && searchFood != null) {
      binding.hsvFoodWeight.setCurScale(100);
      binding.tvCalories.setText(searchFood.getCalory());
      binding.tvCarbohydrate.setText(searchFood.getCarbohydrate());
      binding.tvFat.setText(searchFood.getFat());
      binding.tvProtein.setText(searchFood.getProtein());
    } else {
      binding.hsvFoodWeight.setCurScale(0);
      binding.tvCalories.setText("");
      binding.tvCarbohydrate.setText("");
      binding.tvFat.setText("");
      binding.tvProtein.setText("");
    }

    updateSaveButton();
  }

  @Override
  public void initData() {
    // The formatter is created first because the ruler and the scale listener read it when they
    // update the nutrition fields.
    decimalFormat = new DecimalFormat("######0.00");

    observeViewModel();

    bindListeners();

    setupCarbonList();

    setupPictureList();

    // Deferred to the ruler's message queue so setMode and setCurScale run after the views are
    // attached. The scale is set up only once, and only when the location permission is already
    // held; otherwise the dialog asks first.
    binding.hsvFoodWeight.post(new Runnable() {
      @Override
      public void run() {
        setMode(MODE_FAST);

        binding.btnAddYs.setEnabled(false);
        binding.hsvFoodWeight.setCurScale(0);

        if (kitchenManager == null) {
          if (LocationUtils.hasLocationPermission(activity)) {
            initScale();
          } else {
            showLocationDialog();
          }
        }
      }
    });
  }

  /**
   * Carbohydrate edits re-check the save button, and food-detail edits are stored as the
   * "carbohydrateDesc" form value; edits to other ids are ignored.
   */
  @Override
  public void onTextChanged(int id, Editable s) {
    if (id == binding.etCarbohydrate.getId()) {
      updateSaveButton();
    } else if (id == binding.etFoodDetail.getId()) {
      viewModel.putFormValue("carbohydrateDesc", s.toString());
    }
  }

  @Override
  public View createContentView(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup container) {
    // binding is set here and read by every other method in this class.
    binding = FragmentAddRecord02Binding.inflate(inflater);
    return binding.getRoot();
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Result code -1 is Activity.RESULT_OK, and request code 1 is the FoodActivity search started
    // from onClick. The returned food is shown at scale 100, its title image is added as a
    // picture, and the save button is checked again.
    if (-1 == resultCode && requestCode == 1) {
      //食物搜索
      searchFood =
        (FoodData) data.getSerializableExtra("key");
      binding.hsvFoodWeight.setCurScale(100);
      binding.tvCalories.setText(searchFood.getCalory());
      binding.tvCarbohydrate.setText(searchFood.getCarbohydrate());
      binding.tvFat.setText(searchFood.getFat());
      binding.tvProtein.setText(searchFood.getProtein());

      List<LocalMedia> foodImgs = new ArrayList<>();

      LocalMedia foodImg = new LocalMedia();
      foodImg.setPath(searchFood.getTitle_img());
      foodImg.setPosition(0);
      foodImgs.add(foodImg);

      addPictures(foodImgs);

      updateSaveButton();
    }
    // Returning from location settings (request code 2) retries the Bluetooth setup only if
    // location is now on, whatever the result code.
    if (requestCode == 2) {
      if (LocationUtils.isLocationEnabled(activity)) {
        requestBlePermission();
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (isNetworkAvailable()) {
      return;
    }
    // Hides the keyboard before any action, so edits made in the edit texts end before saving or
    // switching mode.
    KeyboardUtils.hideSoftInput(requireActivity());

    int id = v.getId();
    if (id == R.id.btn_next) {
      ((AddRecordActivity)requireActivity()).submit();
    } else if (id == R.id.btn_add_ys) {
      saveRecord();
    } else if (id == R.id.ll_record_fast_mode) {
      setMode(MODE_FAST);
    } else if (id == R.id.ll_record_ai_mode) {
      // Tapping AI mode always opens the gallery picker, even when AI mode is already active and
      // setMode returns early.
      setMode(MODE_AI);

      requestGalleryPermission();
    } else if (id == R.id.ll_record_search_mode) {
      setMode(MODE_SEARCH);

      // The result comes back in onActivityResult with request code 1.
      Intent intent = new Intent(activity, FoodActivity.class);
      startActivityForResult(intent, 1);
    } else if (id == R.id.rl_add_record_ys_pic){
      requestCameraPermission();
    }
  }

  /**
   * Stops the scan and passes null to p0, the method that received the device listener in
   * initScale.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    if (kitchenManager != null) {
      stopBleScan();
      kitchenManager.p0(null);
    }
  }
}
