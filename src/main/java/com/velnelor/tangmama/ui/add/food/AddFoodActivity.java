/*
 * Lets the user build a custom food entry from a photo, a name and a list of nutrient values, then
 * uploads the photo and submits the entry. The screen only renders and edits state kept in
 * AddFoodViewModel. The adapter shows its selected items, the options picker offers its remaining
 * items, and the gi and gl texts reflect its two optional entries. Submission runs in a fixed
 * order: ImageUploader first uploads the local image, then submitFood is called with the returned
 * URL. The view model's busy and finish LiveData then drive the loading dialog and the OK result.
 */
package com.velnelor.tangmama.ui.add.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityFoodAddBinding;
import com.velnelor.tangmama.entity.FoodAddItemData;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.DeleteDialog;
import unnamed.EditDialog;
import unnamed.ImageEngineFactory;
import unnamed.ImageLoader;
import unnamed.ImageUploader;
import unnamed.LoadingDialog;
import unnamed.NutrientDialog;
import unnamed.PermissionHelper;
import unnamed.PictureStyleFactory;
import unnamed.ToastUtils;
import kotlin.Unit;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import kotlin.jvm.functions.Function1;
import com.bigkoo.pickerview.view.OptionsPickerView;
import org.jetbrains.annotations.NotNull;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
/**
 * 食物条目添加界面
 *
 */
public class AddFoodActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFoodAddBinding binding;
    /**
     * Built on first use and then reused; its item list is reset on every show so it reflects the
     * current candidates.
     */
    private OptionsPickerView componentPicker;
    /**
     * Shared by list rows and the gi and gl texts; each show supplies its own callback, so the
     * latest caller decides what delete and edit do.
     */
    private DeleteDialog deleteDialog;
    private AddFoodViewModel viewModel;

    /**
     * Rows are FoodAddItemData objects taken from the view model's selected list; positions here
     * are positions in that list.
     */
    private BaseQuickAdapter adapter;
    private NutrientDialog nutrientDialog;
    private EditDialog editDialog;

    @Override
    public View createContentView() {
        binding = ActivityFoodAddBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Order matters: observeViewModel creates the view model, and setupAdapter reads its
        // selected list, so swapping the last two calls would hit a null viewModel.
        bindClickListeners();
        observeViewModel();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<FoodAddItemData, BaseViewHolder>(R.layout.item_food_add, viewModel.getSelectedItems()) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, FoodAddItemData item) {
                // Hides the divider above the first row only.
                helper.setGone(R.id.view_line, helper.getLayoutPosition() == 0);
                helper.setText(R.id.tv_food_add_name, item.getName());
                // Joins value and unit with no space, so a value of 12 with unit g shows as 12g.
                helper.setText(R.id.tv_food_add_num, item.getValue() + item.getUnit());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) return;
                FoodAddItemData data = (FoodAddItemData) AddFoodActivity.this.adapter.getData().get(position);
                // Rows with index 2, 3 or 4 go straight to editing and never offer the delete
                // dialog.
                if (data.getIndex() == 2 || data.getIndex() == 3 || data.getIndex() == 4) {
                    showEditDialog(position);
                } else {
                    if (deleteDialog == null) {
                        deleteDialog = new DeleteDialog(context);
                    }
                    deleteDialog.show(new DeleteDialog.Callback() {
                        @Override
                        public void onDelete() {
                            // Index 26 and 27 are the two optional entries shown in the gi and gl
                            // texts; deleting one hides its text and puts it back among the picker
                            // candidates.
                            if (data.getIndex() == 26) {
                                binding.giText.setVisibility(View.GONE);
                                viewModel.setOptionalOneEnabled(true);
                            } else if (data.getIndex() == 27){
                                binding.glText.setVisibility(View.GONE);
                                viewModel.setOptionalTwoEnabled(true);
                            } else {
                                // Moves the row back to the candidate list; the whole list is
                                // refreshed because removal shifts the positions of later rows.
                                viewModel.deselectItem(position);
                                AddFoodActivity.this.adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onEdit() {
                            showEditDialog(position);
                        }
                    });
                }
            }
        });

        binding.addItemList.setLayoutManager(new LinearLayoutManager(context));
        binding.addItemList.setAdapter(adapter);
    }

    private void bindClickListeners() {
        binding.titleView.setRightTextClickListener(this);
        binding.foodPic.setOnClickListener(this);
        binding.foodPicDelete.setOnClickListener(this);
        binding.giText.setOnClickListener(this);
        binding.glText.setOnClickListener(this);
        binding.componentText.setOnClickListener(this);
    }

    private void showComponentPicker() {
        binding.foodNameInput.clearFocus();
        if (componentPicker == null) {
            componentPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes the candidate list passed to setPicker just before show, so
                    // it must be read before selectItem removes the entry.
                    FoodAddItemData data = viewModel.getAllItems().get(options1);
                    if (data.getIndex() == 26) {
                        viewModel.setOptionalOneEnabled(false);
                        // Optional entries are not added as rows; they are removed from the
                        // candidates and edited through the nutrient dialog instead.
                        showNutrientDialog(true);
                    } else if (data.getIndex() == 27){
                        viewModel.setOptionalTwoEnabled(false);
                        showNutrientDialog(false);
                    } else {
                        viewModel.selectItem(options1);
                        adapter.notifyDataSetChanged();
                        // selectItem re-sorts the selected list, so the new row's position is
                        // looked up rather than assumed to be the end.
                        int position = viewModel.getSelectedItems().indexOf(data);
                        showEditDialog(position);
                    }
                }
            })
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
                    .setLineSpacingMultiplier(2.0F)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        // Re-sets the items on every show because selecting and deselecting change the candidate
        // list between shows.
        componentPicker.setPicker(viewModel.getAllItems());
        componentPicker.show();
    }

    private void observeViewModel() {
        // Scoped to this activity, so the same view model and its lists survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(AddFoodViewModel.class);
        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Any emitted value, true or false, is treated as success; submitFood only posts
                // true.
                showLongToast("食物添加成功");
                Intent intent = new Intent();
                // Returns RESULT_OK with an empty intent so the caller started through
                // startForResult knows to refresh.
                AddFoodActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });

        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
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

    /**
     * Entry point; the caller receives the result in onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, AddFoodActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) return;

        int viewId = v.getId();
        if (viewId == R.id.tv_right) {
            // Both checks run before any upload; the image path is empty after the delete button
            // is used and null if no image was ever picked.
            String titleImage = viewModel.getTitleImage();
            if (TextUtils.isEmpty(titleImage)) {
                showLongToast("请添加食物图片");
                return;
            }
            final String foodName = binding.foodNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(foodName)) {
                showLongToast("请添加食物名称");
                return;
            }
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            // Only the local image is uploaded here; the entry itself is sent later, in onSuccess,
            // with the remote URL the upload returns.
            ImageUploader.getInstance().upload(context, titleImage, new ImageUploader.UploadCallback() {
                @Override
                public void onReady() {
                    loadingDialog.setMessage("准备上传").show();
                }

                @Override
                public void onProgress(int percent, int index, int total) {
                    // For example, 40 percent of the first of one image reads 40%（1/1）.
                    loadingDialog.updateMessage(percent + "%" + "（" + index + "/" + total + "）");
                }

                @Override
                public void onSuccess(String imageUrl) {
                    Log.e(tag, "onSuccess: " + imageUrl);
                    loadingDialog.dismiss();
                    // The returned subscription is registered with the activity so it can be
                    // disposed with the screen; loading from here on follows busyState.
                    addDisposable(viewModel.submitFood(foodName, imageUrl));

                }

                @Override
                public void onFailure(String message) {
                    loadingDialog.dismiss();
                    showLongToast(message);
                }
            });

        } else if (viewId == R.id.iv_food_pic) {
            pickFoodImage();

        } else if (viewId == R.id.iv_food_pic_del) {
            // Restores the placeholder and clears the stored path, so a later submit is stopped by
            // the empty-image check.
            binding.foodPic.setImageResource(R.mipmap.ic_food_add_01);
            binding.foodPicDelete.setVisibility(View.GONE);
            viewModel.setTitleImage("");

        } else if (viewId == R.id.tv_food_gi) {
            showOptionDialog(true);

        } else if (viewId == R.id.tv_food_gl) {
            showOptionDialog(false);

        } else if (viewId == R.id.tv_food_add_component) {
            showComponentPicker();
        }
    }

    private void pickFoodImage() {
        // The gallery opens only after the permission callback reports true; otherwise a toast
        // explains the refusal.
        PermissionHelper.PermissionRequester.request(this,
                "糖妈妈需要使用存储权限和相机权限用于访问相册图片或拍摄图片，请允许",
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureSelector.create(AddFoodActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(ImageEngineFactory.create())
                                    .setPictureUIStyle(PictureStyleFactory.create())
                                    .selectionMode(1)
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
                                            Log.e(tag, "onActivityResult: " + result.get(0).getCompressPath());
                                            // The compressed local path is what later gets
                                            // uploaded, not the original file.
                                            viewModel.setTitleImage(result.get(0).getCompressPath());
                                            // Shows the picked image with 5 dp rounded corners and
                                            // reveals the delete button.
                                            ImageLoader.loadRoundImage(context, result.get(0).getCompressPath(), binding.foodPic, DensityUtils.dp2px(5.0F));
                                            binding.foodPicDelete.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        } else {
                            ToastUtils.show("由于权限被禁止，功能无法正常使用");
                        }
                        return null;
                    }
                },
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        );
    }

    private void showNutrientDialog(final boolean isOptionOne) {
        binding.foodNameInput.clearFocus();
        if (nutrientDialog == null) {
            nutrientDialog = new NutrientDialog(context);
        }
        // Edits the first or second optional entry in place; the view model keeps the same object,
        // so its new value is what gets submitted.
        nutrientDialog.setItem(isOptionOne ? viewModel.getOptionalOne() : viewModel.getOptionalTwo())
                .setOnSelectListener(new NutrientDialog.OnNutrientSelectListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSelected(FoodAddItemData data) {
                        if (data.getIndex() == 26) {
                            binding.giText.setVisibility(View.VISIBLE);
                            // Shows the entry as its name and value separated by a space.
                            binding.giText.setText(data.getName() + " " + data.getValue());
                        } else {
                            binding.glText.setVisibility(View.VISIBLE);
                            binding.glText.setText(data.getName() + " " + data.getValue());
                        }
                    }
                })
                .show();
    }

    private void showOptionDialog(final boolean isOptionOne) {
        binding.foodNameInput.clearFocus();
        // Hides the keyboard so it does not cover the dialog; showNutrientDialog and
        // showEditDialog only clear focus.
        KeyboardUtils.hideSoftInput(binding.foodNameInput);
        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog(context);
        }
        deleteDialog.show(new DeleteDialog.Callback() {
            @Override
            public void onDelete() {
                FoodAddItemData data = isOptionOne ? viewModel.getOptionalOne() : viewModel.getOptionalTwo();
                // The entry's own index, not the isOptionOne flag, decides which text is hidden
                // and which optional entry is made available again.
                if (data.getIndex() == 26) {
                    binding.giText.setVisibility(View.GONE);
                    viewModel.setOptionalOneEnabled(true);
                } else if (data.getIndex() == 27){
                    binding.glText.setVisibility(View.GONE);
                    viewModel.setOptionalTwoEnabled(true);
                }
            }

            @Override
            public void onEdit() {
                showNutrientDialog(isOptionOne);
            }
        });
    }

    private void showEditDialog(final int position) {
        binding.foodNameInput.clearFocus();
        if (editDialog == null) {
            editDialog = new EditDialog(context);
        }
        // position indexes the view model's selected list; the dialog edits that object in place
        // and only the one row is redrawn.
        editDialog.setItem(viewModel.getSelectedItems().get(position))
                .setOnEditListener(new EditDialog.OnEditListener() {
                    @Override
                    public void onEdited(FoodAddItemData data) {
                        adapter.notifyItemChanged(position);
                    }
                })
                .show();
    }
}
