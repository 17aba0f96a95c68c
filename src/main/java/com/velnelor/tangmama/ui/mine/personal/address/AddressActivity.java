/*
 * Shows the user's saved addresses in a list backed by AddressViewModel and lets them add, edit or
 * delete one, or pick one when started for a result. initData reads the select flag, wires the
 * title's add button, subscribes to the view model's LiveData and builds the adapter. onResume
 * then reloads the list every time the screen comes back, so changes made in EditAddressActivity
 * show up afterwards. Deletes go through a confirm dialog, and the view model reports the deleted
 * position back so that only that row is removed.
 */
package com.velnelor.tangmama.ui.mine.personal.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityAddressBinding;
import com.velnelor.tangmama.entity.AddressData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import unnamed.ConfirmDialog2;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.jetbrains.annotations.NotNull;
/**
 * 地址列表
 */
public class AddressActivity extends BaseActivity {
    private ActivityAddressBinding binding;
    private BaseQuickAdapter<AddressData, BaseViewHolder> adapter;
    /*** 选择模式，点击选择 */
    private boolean selectMode;
    private AddressViewModel viewModel;

    /**
     * Opens the list in select mode: the boolean extra under "key" makes a row tap return that
     * address to the caller's onActivityResult with the given request code.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("key", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the list for browsing only; with no extra, selectMode reads false and row taps do
     * nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens EditAddressActivity without an address, unlike launchForEdit, but only when
     * isNetworkConnected() returns false; the row buttons use the same check and return early when
     * it returns true.
     */
    private void onAddClick(View view) {
        if(!isNetworkConnected()) {
            EditAddressActivity.launch(context);
        }
    }

    @Override
    public View createContentView() {
        binding = ActivityAddressBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Defaults to false when the extra is absent, as it is when the screen is opened through
        // start().
        selectMode = getIntent().getBooleanExtra("key", false);
        binding.titleView.setRightTextClickListener(this::onAddClick);
        observeViewModel();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.item_address) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, AddressData item) {
                holder.setText(R.id.tv_address_name, item.getAddressee());
                holder.setText(R.id.tv_address_mobile, item.getMobile());
                // Joins the four parts with no separator, so the province, city, region and street
                // values read back to back as one string.
                holder.setText(R.id.tv_address_site, item.getProvince() + item.getCity() + item.getRegion() + item.getAddress());
                // The default badge shows only when is_default equals 1; any other value hides it.
                holder.setGone(R.id.tv_address_def, item.getIs_default() != 1);
            }
        };
        // Only views registered here send their clicks to the child-click listener below.
        adapter.addChildClickViewIds(R.id.iv_address_edit, R.id.iv_address_del);
        // 编辑、删除按钮
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (isNetworkConnected()) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.iv_address_edit) {
                    AddressData item = (AddressData) adapter.getData().get(position);
                    EditAddressActivity.launchForEdit(context, item);

                } else if (id == R.id.iv_address_del) {
                    // The delete waits for the dialog's confirm button, and the row is removed
                    // only after the view model reports success.
                    confirmDelete(position);
                }
            }
        });
        // 选择模式下点击条目，返回所选地址
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Outside select mode, row taps are ignored.
                if (selectMode) {
                    AddressData item = (AddressData) adapter.getData().get(position);
                    Intent intent = new Intent();
                    // Returns the tapped address under the same "key" name that carries the select
                    // flag; the caller reads it from the result intent.
                    intent.putExtra("key", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.setAdapter(adapter);
    }

    private void confirmDelete(int position) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setMessage("删除该地址？")
                .setCancelOutside()
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The subscription is passed to addDisposable so the request is tracked
                        // with the activity; position is the adapter index, which the view model
                        // uses to look up the address id.
                        addDisposable(viewModel.deleteAddress(position));
                    }
                }).show();
    }

    /**
     * Swaps the list and the empty image so that exactly one of them is visible.
     */
    private void showEmptyView(boolean emptyFlag) {
        if (emptyFlag) {
            binding.rvView.setVisibility(View.GONE);
            binding.ivEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.rvView.setVisibility(View.VISIBLE);
            binding.ivEmpty.setVisibility(View.GONE);
        }
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        viewModel.getAddressList().observe(this, new Observer<List<AddressData>>() {
            @Override
            public void onChanged(List<AddressData> dataList) {
                // Each new list replaces the adapter data completely, and an empty list shows the
                // empty image.
                adapter.setList(dataList);
                showEmptyView(dataList.size() == 0);
            }
        });
        viewModel.getDeletedPosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Removes just the deleted row instead of reloading, then checks whether it was
                // the last one.
                adapter.removeAt(position);
                showEmptyView(adapter.getData().size() == 0);
            }
        });
        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showLoading) {
                // Mirrors the view model's busy flag on the loading dialog; the flag is set true
                // when a request starts and false in both of its callbacks.
                if (showLoading) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list reflects changes made in the
        // edit screen.
        addDisposable(viewModel.loadAddresses());
    }

}
