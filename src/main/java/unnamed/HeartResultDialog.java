/*
 * Shows the result of a fetal heart measurement: the caller sets the average rate and an optional
 * confirm handler through the chained setters, then shows the dialog, and onCreate builds the
 * status and the text from that rate.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogHeartCompleteBinding;

/**
 * 胎心测量结果对话框: the session's average fetal heart rate and whether it is in the normal
 * 110-160 bpm range.
 */
public class HeartResultDialog extends Dialog {
    private DialogHeartCompleteBinding binding;
    private int heartRate;
    private View.OnClickListener confirmListener;

    public HeartResultDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Read only in onCreate, which runs on the first show, so it must be set before showing.
     */
    public HeartResultDialog setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public HeartResultDialog setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogHeartCompleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String status;
        // Both ends count as normal: 110 and 160 read 正常, 109 reads 偏低 and 161 reads 偏高.
        if (heartRate < 110) {
            status = "偏低";
        } else if (heartRate > 160) {
            status = "偏高";
        } else {
            status = "正常";
        }
        binding.statusText.setText(status);
        binding.contentText.setText("平均胎心率 " + heartRate + " 次/分（正常范围 110~160 次/分）");
        // A confirm listener replaces the default dismiss, so that listener has to close the
        // dialog itself.
        binding.confirmText.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }
}
