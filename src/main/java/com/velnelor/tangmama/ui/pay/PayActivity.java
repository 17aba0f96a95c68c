/*
 * Lets the user pick a payment method for a course purchase and starts the chosen payment. The
 * course details arrive as an intent extra and are handed to PayViewModel. Tapping the pay button
 * asks the view model for payment parameters for the selected row. The view model answers through
 * LiveData: WeChat order data becomes a PayReq for MyApp.wxApi, an Alipay query string goes to
 * AliPayHelper, and a busy flag shows or hides the loading dialog. An EventBus message carrying
 * either of two codes posts code 3 and closes the screen.
 */
package com.velnelor.tangmama.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.MyApp;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityPayBinding;
import com.velnelor.tangmama.entity.CourseBuyParams;
import com.velnelor.tangmama.entity.pay.PayType;
import com.velnelor.tangmama.entity.pay.WxPayData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AliPayHelper;
import unnamed.EventMessage;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.EventBus;
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private ActivityPayBinding binding;
    private PayViewModel viewModel;
    private BaseQuickAdapter adapter;
    /**
     * Row index of the chosen payment method, starting at the first row. The adapter draws it and
     * requestPayment receives it, so the highlighted row is the one charged.
     */
    private int selectedPosition = 0;

    /**
     * The params travel under "key" and are read back in initData with getSerializableExtra and a
     * cast.
     */
    public static void start(Context context, CourseBuyParams courseBuyParams) {
        Intent starter = new Intent(context, PayActivity.class);
        starter.putExtra("key", courseBuyParams);
        context.startActivity(starter);
    }

    /**
     * The adapter shares the view model's PayType list, so viewModel must already be set. initData
     * makes sure of this by calling observeViewModel first.
     */
    private void initAdapter() {
        (adapter = new BaseQuickAdapter<PayType, BaseViewHolder>(R.layout.item_pay, viewModel.getPayTypes()) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, PayType payType) {
                helper.setImageResource(R.id.iv_pay_logo, payType.getLogo());
                helper.setText(R.id.tv_pay_name, payType.getName());
                helper.setText(R.id.tv_pay_desc, payType.getDesc());

                // Compares against the row's layout position, so the filled circle marks exactly
                // the row at selectedPosition.
                helper.setImageResource(R.id.iv_select, selectedPosition == helper.getLayoutPosition() ?
                        R.mipmap.ic_select_circle_in : R.mipmap.ic_select_circle_up);
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedPosition = position;
                // Redraws every row so the previously chosen row loses its filled circle.
                // Redrawing only the new row would leave two rows marked.
                PayActivity.this.adapter.notifyDataSetChanged();
            }
        });
        binding.rvView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvView.setAdapter(adapter);
    }

    private void initClickListener() {
        binding.tvPay.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
        viewModel.getWxPayData().observe(this, new Observer<WxPayData>() {
            @Override
            public void onChanged(WxPayData wxPayData) {
                // Copies the server's order fields one by one into the SDK request; a null value
                // from the LiveData is ignored.
                if (null != wxPayData) {
                    PayReq request = new PayReq();
                    request.appId = wxPayData.getAppid();
                    request.partnerId = wxPayData.getPartnerid();
                    request.prepayId = wxPayData.getPrepayid();
                    request.packageValue = wxPayData.getPackageX();
                    request.nonceStr = wxPayData.getNoncestr();
                    request.timeStamp = wxPayData.getTimestamp();
                    request.sign = wxPayData.getSign();
                    MyApp.wxApi.sendReq(request);
                }
            }
        });
        viewModel.getPayQueryLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String query) {
                // A null or empty query string sends nothing to Alipay.
                if (!TextUtils.isEmpty(query)) {
                    AliPayHelper alipay = new AliPayHelper();
                    alipay.pay(PayActivity.this, query);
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

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initData() {
        // Order matters: observeViewModel creates viewModel, which initAdapter and the lines below
        // use. Swapping them would hit a null viewModel.
        initClickListener();
        observeViewModel();
        initAdapter();
        CourseBuyParams params = (CourseBuyParams) getIntent().getSerializableExtra("key");
        viewModel.setCourseBuyParams(params);
        // A missing extra still passes null to the view model, which then leaves course_id out of
        // the request; only the price label is skipped here.
        if (params != null) {
            binding.tvPayPrice.setText(params.getPrice());
        }
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected()) return;
        if (view.getId() == R.id.tv_pay) {
            // Only row 0 gets the WeChat-installed check. Which API is called is decided in the
            // view model from the row's PayType type, not from the position.
            if (selectedPosition == 0) {
                //微信支付
                if (!MyApp.wxApi.isWXAppInstalled()) {
                    showLongToast("设备未安装微信");
                } else {
                    addDisposable(viewModel.requestPayment(selectedPosition));
                }
            } else {
                addDisposable(viewModel.requestPayment(selectedPosition));
            }

        }
    }

    @Override
    public View createContentView() {
        binding = ActivityPayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(EventMessage eventMessage) {
        // Either code posts code 3 to other subscribers and then closes this screen.
        if (eventMessage.getCode() == 256
                || eventMessage.getCode() == 512) {
            EventBus.getDefault().post(new EventMessage<>(3));
            finish();
        }
    }
}
