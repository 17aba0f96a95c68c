/*
 * Shows the member's height, latest weight and BMI from a WeightUserData, and places the BMI on
 * the scale view too. setUserData returns the dialog so it can be chained before show(). The close
 * icon dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.velnelor.tangmama.databinding.DialogWeightInfoBinding;
import com.velnelor.tangmama.entity.weight.WeightUserData;

/**
 * The member's body figures on the weight page: height, latest weight and BMI on its scale.
 */
public class UserInfoDialog extends Dialog {
    private final DialogWeightInfoBinding binding;

    public UserInfoDialog(Context context) {
        super(context);
        binding = DialogWeightInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeIcon.setOnClickListener(v -> dismiss());
    }

    public UserInfoDialog setUserData(WeightUserData data) {
        // A null data leaves the labels as the layout defines them.
        if (data == null) {
            return this;
        }
        binding.heightText.setText(data.getHeight());
        binding.weightText.setText(data.getLast_weight());
        binding.bmiText.setText(data.getBmi());
        // The scale is moved only when a BMI is present, and that BMI must be a decimal number
        // because parseDouble is applied to it.
        if (!TextUtils.isEmpty(data.getBmi())) {
            binding.weightScaleView.setCurrentScale(Double.parseDouble(data.getBmi()));
        }
        return this;
    }
}
