/*
 * Adds a new address or edits an existing one, passed in as an Intent extra. initData wires the
 * click listeners, attaches observers to AddressEditViewModel and hands the address to it, so the
 * form is filled from the view model's address LiveData. The region is picked from a three-level
 * province, city and district picker, which is built the first time it opens. Its choice is kept
 * as picker positions and as three ids. Submitting checks the form, writes the values into the
 * view model's address and saves it. The view model's finish and busy LiveData close the screen
 * and toggle the loading dialog.
 */
package com.velnelor.tangmama.ui.mine.personal.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityAddressEditBinding;
import com.velnelor.tangmama.entity.AddressData;
import com.blankj.utilcode.util.KeyboardUtils;

import unnamed.ConfirmDialog2;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAddressEditBinding binding;
    private AddressEditViewModel viewModel;
    private OptionsPickerView regionPicker;
    /**
     * Picker positions from the last selection, restored each time the picker opens; they start at
     * 0 and are not derived from an existing address's ids.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    /**
     * Region ids copied from a loaded address or set by the picker; submit treats 0 as unset and
     * refuses to save.
     */
    private long provinceId;
    private long cityId;
    private long regionId;

    /**
     * With no "key" extra, initData creates an empty AddressData and the screen stays in add mode.
     */
    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, EditAddressActivity.class));
    }

    /**
     * The address goes in under "key" and initData reads it back with getSerializableExtra, where
     * its presence switches the layout to edit mode.
     */
    public static void launchForEdit(Context activity, AddressData addressData) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("key", addressData);
        activity.startActivity(intent);
    }

    private void bindClickListeners() {
        binding.ivAddressDef.setOnClickListener(this);
        binding.rlAddressRegion.setOnClickListener(this);
        binding.tvAddressAdd.setOnClickListener(this);
        binding.tvAddressEdit.setOnClickListener(this);
        binding.tvAddressDel.setOnClickListener(this);
        binding.tvAddressInfoClear.setOnClickListener(this);
        binding.tvAddressInfoDiscern.setOnClickListener(this);
        binding.etAddressInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The row holding the clear and recognise actions is visible only while the paste
                // box has text; INVISIBLE keeps its layout space when the box is empty.
                if (s.toString().length() > 0) {
                    binding.llAddressInfo.setVisibility(View.VISIBLE);
                } else {
                    binding.llAddressInfo.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void observeViewModel() {
        // Creates the view model, so this must run before initData calls setAddress2.
        viewModel = new ViewModelProvider(this).get(AddressEditViewModel.class);
        viewModel.getAddressData().observe(this, new Observer<AddressData>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(AddressData addressData) {
                binding.etAddressName.setText(addressData.getAddressee());
                binding.etAddressMobile.setText(addressData.getMobile());
                // The region label joins province, city and region with no separator, skipping
                // empty parts, so "A", "" and "C" give "AC".
                StringBuilder pcr = new StringBuilder();
                if (!TextUtils.isEmpty(addressData.getProvince())) {
                    pcr.append(addressData.getProvince());
                }
                if (!TextUtils.isEmpty(addressData.getCity())) {
                    pcr.append(addressData.getCity());
                }
                if (!TextUtils.isEmpty(addressData.getRegion())) {
                    pcr.append(addressData.getRegion());
                }
                binding.tvAddressRegion.setText(pcr.toString());
                binding.etAddressDetail.setText(addressData.getAddress());

                // Copying the ids lets an address saved without reopening the picker still pass
                // the zero check in submit.
                provinceId = addressData.getProvince_id();
                cityId = addressData.getCity_id();
                regionId = addressData.getRegion_id();
            }
        });

        viewModel.getDefaultFlagLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A flag of 0 shows the non-default icon; any other value shows the default one.
                binding.ivAddressDef.setImageResource(integer == 0 ? R.mipmap.ic_address_def_01 : R.mipmap.ic_address_def_02);
            }
        });

        viewModel.getCityLoadedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Fires after loadCities delivers data; the picker opens whatever Boolean is
                // posted.
                showRegionPicker();
            }
        });

        viewModel.getFinishState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    finish();
                }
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


    private void showRegionPicker() {
        // Hides the keyboard before the picker appears.
        KeyboardUtils.hideSoftInput(this);
        if (regionPicker == null) {
            regionPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    provinceIndex = options1;
                    cityIndex = options2;
                    districtIndex = options3;
                    // The city list is indexed by province position and the street list by
                    // province then city position, so the three positions resolve to ids and
                    // names.
                    provinceId = viewModel.getProvinceList().get(provinceIndex).getId();
                    cityId = viewModel.getCityList().get(provinceIndex).get(cityIndex).getId();
                    regionId = viewModel.getStreetList().get(provinceIndex).get(cityIndex).get(districtIndex).getId();
                    binding.tvAddressRegion.setText(viewModel.getProvinceList().get(provinceIndex).getName()
                            + viewModel.getCityList().get(provinceIndex).get(cityIndex).getName()
                            + viewModel.getStreetList().get(provinceIndex).get(cityIndex).get(districtIndex).getName());
                }
            }).setSubCalSize(16)
                    .setSubmitColor(0xFFFF4684)
                    .setCancelColor(0XFF999999)
                    .setContentTextSize(16)
                    .setTextColorCenter(0XFF333333)
                    .setTextColorOut(0XFF999999)
                    .isCenterLabel(true)
                    .setTitleBgColor(0xFFF1F1F1)
                    .setBgColor(0xFFFFFFFF)
                    .setDividerColor(0xFFE6E6E6)
                    .setLineSpacingMultiplier(2.0f)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            // The option lists are bound only when the picker is first built; later calls reuse
            // that data.
            regionPicker.setPicker(viewModel.getProvinceList(), viewModel.getCityList(), viewModel.getStreetList());
        }
        regionPicker.setSelectOptions(provinceIndex, cityIndex, districtIndex);
        regionPicker.show();
    }

    /**
     * @Title: submit
     * @Description: 提交
     */
    private void submit() {
        String name = binding.etAddressName.getText().toString().trim();
        String mobile = binding.etAddressMobile.getText().toString().trim();
        // Unlike name and mobile, the detail address is not trimmed, so spaces count toward the
        // five-character minimum.
        String address = binding.etAddressDetail.getText().toString();
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(address)
                || provinceId == 0
                || cityId == 0
                || regionId == 0) {
            showLongToast(getString(R.string.address_19));
            return;
        }

        if (address.length() < 5) {
            showLongToast(getString(R.string.address_21));
            return;
        }

        // The form is written into the view model's address object, and saveAddress sends that
        // object.
        viewModel.getAddress().setAddressee(name);
        viewModel.getAddress().setMobile(mobile);
        viewModel.getAddress().setAddress(address);
        // The default flag is taken from the view model's LiveData, which the default icon
        // toggles.
        viewModel.getAddress().setIs_default(viewModel.getDefaultFlagLiveData().getValue());
        viewModel.getAddress().setProvince_id(provinceId);
        viewModel.getAddress().setCity_id(cityId);
        viewModel.getAddress().setRegion_id(regionId);
        addDisposable(viewModel.saveAddress());
    }

    /**
     * @Title: showDeleteConfirm
     * @Description: 删除地址Dialog
     */
    private void showDeleteConfirm() {
        ConfirmDialog2 tipsDialog = new ConfirmDialog2(context);

        tipsDialog.setMessage("删除该地址？")
                .showCancel()
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the delete request starts.
                        tipsDialog.dismiss();
                        addDisposable(viewModel.deleteAddress());
                    }
                })
                .show();
    }

    @Override
    public View createContentView() {
        binding = ActivityAddressEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        bindClickListeners();
        observeViewModel();
        AddressData addressData = (AddressData) getIntent().getSerializableExtra("key");
        if (addressData == null) {
            addressData = new AddressData();
        } else {
            //编辑
            binding.tvAddressAdd.setVisibility(View.GONE);
            // An incoming address hides the add button and shows the edit row, whose edit and
            // delete buttons are handled in onClick.
            binding.llAddressEdit.setVisibility(View.VISIBLE);
        }

        viewModel.setAddress2(addressData);
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) return;
        int id = v.getId();
        if (id == R.id.iv_address_def) {
            //设置默认地址
            viewModel.setDefaultFlag(viewModel.getDefaultFlagLiveData().getValue() == 0 ? 1 : 0);
        } else if (id == R.id.rl_address_region) {
            //显示城市列表
            if (viewModel.getProvinceList().size() > 0) {
                // With provinces already loaded, the picker opens at once; otherwise loadCities
                // runs and the cityLoaded observer opens it.
                showRegionPicker();
            } else {
                addDisposable(viewModel.loadCities());
            }
        } else if (id == R.id.tv_address_add || id == R.id.tv_address_edit) {
            // Add and edit both go through the same submit and save call.
            submit();
        } else if (id == R.id.tv_address_del) {
            showDeleteConfirm();
        } else if (id == R.id.tv_address_info_clear) {
            binding.etAddressInfo.setText("");
        } else if (id == R.id.tv_address_info_discern) {
            // The pasted text is trimmed and must not be empty before it is sent for recognition.
            String detail = binding.etAddressInfo.getText().toString().trim();
            if (TextUtils.isEmpty(detail)) {
                showLongToast(getString(R.string.address_20));
                return;
            }
            addDisposable(viewModel.discernAddress(detail));
        }
    }


}
