/*
 * Wires the ASS meter screen to HardwareSugarViewModel. initData fixes the device type and
 * subscribes to the busy flag and the bound device, onResume reloads the current binding, and
 * clicks send bind or unbind requests or open the record screen. The bind observer switches the
 * layout between its unbound form (SN field and bind button) and its bound form (record and unbind
 * buttons), so the click handlers only start requests and never touch visibility themselves.
 */
package com.velnelor.tangmama.ui.mine.hardware.ass;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.HardwareData;
import com.velnelor.tangmama.ui.mine.hardware.HardwareSugarRecordActivity;
import com.velnelor.tangmama.ui.mine.hardware.HardwareSugarViewModel;
import com.velnelor.tangmama.widget.TitleView;

/**
 * The ASS glucose meter (device type 11): bind it by its SN, see its readings, unbind it. Bind
 * state and readings come from the server like the other meters' (HardwareSugarViewModel).
 */
public class ASSBloodSugarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers open this screen through Companion.start(context).
     */
    public static final Companion Companion = new Companion();

    private HardwareSugarViewModel viewModel;
    private TextView stateText;
    private EditText snEdit;

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_ass_blood_sugar, null);
    }

    @Override
    public void initData() {
        ((TitleView) findViewById(R.id.title_view)).setTitleText(getString(R.string.hardware_ass_title));
        stateText = findViewById(R.id.tv_ass_state);
        snEdit = findViewById(R.id.et_ass_sn);
        findViewById(R.id.tv_ass_bind).setOnClickListener(this);
        findViewById(R.id.tv_ass_record).setOnClickListener(this);
        findViewById(R.id.tv_ass_unbind).setOnClickListener(this);
        viewModel = new ViewModelProvider(this).get(HardwareSugarViewModel.class);
        // Tells the shared view model which device type its requests are for; set once here,
        // before the observers are attached and before any click or resume can issue a request.
        viewModel.setDevicesType(HardwareData.HARDWARE_DEVICES_ASS);
        viewModel.getBusyState().observe(this, busy -> {
            if (busy) {
                showLoadDialog();
            } else {
                dismissLoadDialog();
            }
        });
        viewModel.getBindDevice().observe(this, bind -> {
            // A device counts as bound only when a record exists and its SN is non-empty; a null
            // value and a blank SN both show the unbound layout.
            boolean bound = bind != null && !TextUtils.isEmpty(bind.getSn());
            stateText.setText(bound ? "已绑定：" + bind.getSn() : getString(R.string.hardware_06));
            snEdit.setVisibility(bound ? View.GONE : View.VISIBLE);
            findViewById(R.id.tv_ass_bind).setVisibility(bound ? View.GONE : View.VISIBLE);
            findViewById(R.id.tv_ass_record).setVisibility(bound ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_ass_unbind).setVisibility(bound ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the record screen shows the current server
        // state; the Disposable goes to addDisposable.
        addDisposable(viewModel.loadCurrentBind());
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected()) {
            return;
        }
        if (v.getId() == R.id.tv_ass_bind) {
            String sn = snEdit.getText().toString().trim();
            // An SN that is empty after trimming sends no request and gives no feedback.
            if (!TextUtils.isEmpty(sn)) {
                addDisposable(viewModel.bindDevice(sn));
            }
        } else if (v.getId() == R.id.tv_ass_unbind) {
            addDisposable(viewModel.unbindDevice());
        } else if (v.getId() == R.id.tv_ass_record && viewModel.getBindDevice().getValue() != null) {
            HardwareSugarRecordActivity.start(context, viewModel.getBindDevice().getValue().getId(),
                    viewModel.getBindDevice().getValue().getSn());
        }
    }

    public static final class Companion {
        public void start(Context context) {
            context.startActivity(new Intent(context, ASSBloodSugarActivity.class));
        }
    }
}
