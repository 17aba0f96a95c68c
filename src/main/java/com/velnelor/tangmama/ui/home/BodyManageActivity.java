/*
 * Hub screen for body measurements: it shows the latest weight and latest blood pressure reading
 * and links to their detail and add screens. Two view models are created lazily on first use.
 * initObserver subscribes to them before onResume reloads weight user data and blood pressure
 * records, which it does each time the screen comes to the foreground. Recording weight goes
 * through a reused dialog whose confirm callback calls addWeightRecord; the addSuccess event then
 * closes the dialog and reloads user data so the summary text refreshes.
 */
package com.velnelor.tangmama.ui.home;

import android.content.Context;
import unnamed.DateUtils2;
import android.content.Intent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.databinding.ActivityBodyManageBinding;
import com.velnelor.tangmama.entity.weight.WeightUserData;
import com.velnelor.tangmama.ui.home.pressure.BloodPressureActivity;
import com.velnelor.tangmama.ui.home.pressure.BloodPressureAddActivity;
import com.velnelor.tangmama.ui.home.pressure.BloodPressureViewModel;
import com.velnelor.tangmama.ui.home.weight.WeightManageActivity;
import com.velnelor.tangmama.ui.home.weight.WeightManageViewModel;
import com.velnelor.tangmama.widget.dialog.weight.WeightAddDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BodyManageActivity extends BaseActivity {

    /**
     * Static holder for the launch helper, called as BodyManageActivity.Companion.into(context).
     */
    public static final BodyManageActivity.Companion Companion = new BodyManageActivity.Companion();

    private ActivityBodyManageBinding binding;
    private WeightAddDialogFragment weightAddDialogFragment;
    private final Lazy weightManageViewModel$delegate;
    private final Lazy bloodPressureViewModel$delegate;

    public BodyManageActivity() {
        // Lazy, so ViewModelProvider runs on first access rather than during construction; both
        // view models are scoped to this activity.
        this.weightManageViewModel$delegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(WeightManageViewModel.class));
        this.bloodPressureViewModel$delegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(BloodPressureViewModel.class));
    }

    private final WeightManageViewModel getWeightManageViewModel() {
        return (WeightManageViewModel)this.weightManageViewModel$delegate.getValue();
    }

    private final BloodPressureViewModel getBloodPressureViewModel() {
        return (BloodPressureViewModel)this.bloodPressureViewModel$delegate.getValue();
    }

    @Override
    public ConstraintLayout createContentView() {
        ActivityBodyManageBinding inflated = ActivityBodyManageBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;
        return inflated.getRoot();
    }

    @Override
    public void initData() {
        // Observers are registered here, before onResume starts the first loads.
        this.initObserver();

        this.binding.weightManageLayout.setOnClickListener((view) -> {
            WeightManageActivity.launch(this);
        });

        this.binding.bpManageLayout.setOnClickListener((view) -> {
            BloodPressureActivity.start(this);
        });

        this.binding.recordWeight.setOnClickListener((view) -> {
            this.showWeightAddDialog();
        });

        this.binding.recordBp.setOnClickListener((view) -> {
            BloodPressureAddActivity.start(this);
        });
    }

    private final void initObserver() {
        this.getWeightManageViewModel().getAddSuccess().observe(this, (success) -> {
            // Only a dialog still on screen is dismissed, but the user data reload runs on every
            // success.
            if (this.weightAddDialogFragment != null && this.weightAddDialogFragment.isDialogShowing()) {
                if (this.weightAddDialogFragment != null) {
                    this.weightAddDialogFragment.dismiss();
                }
            }

            this.addDisposable(this.getWeightManageViewModel().loadUserData());
        });
        this.getWeightManageViewModel().getUserData().observe(this, new Observer<WeightUserData>() {
            @Override
            public void onChanged(WeightUserData data) {
                TextView weightContent = BodyManageActivity.this.binding.weightContent;
                // The timestamp is multiplied by 1000 before formatting, the reverse of the
                // division by 1000 applied when a record is saved. A null value shows "--";
                // otherwise the text is the date, three spaces, the weight and "kg", for example
                // "…   72.5kg".
                String text = data != null ? (DateUtils2.formatDateTime(data.getLast_weight_time() * 1000) + "   " + data.getLast_weight()) + "kg" : "--";
                weightContent.setText(text);
            }
        });
        this.getBloodPressureViewModel().getRecords().observe(this, (list) -> {
            TextView bpContent = this.binding.bpContent;
            CharSequence text;
            if ((list == null || list.isEmpty()) && list.size() == 0) {
                text = "--";
            } else {
                // Only the first record in the list is shown: the date, three spaces, then
                // systolic/diastolic with "mmHg", for example "…   120/80mmHg".
                text = DateUtils2.formatDateTime(list.get(0).getDateline() * 1000) + "   " + list.get(0).getSystolic_blood_pressure() + "/" + list.get(0).getDiastolic_blood_pressure() + "mmHg";
            }
            bpContent.setText(text);
        });
    }

    private final void showWeightAddDialog() {
        // A single fragment is created once and reused for every later show.
        if (this.weightAddDialogFragment == null) {
            this.weightAddDialogFragment = WeightAddDialogFragment.newInstance();
        }

        if (this.weightAddDialogFragment != null) {
            // The listener is set again on each show. The dialog's time is divided by 1000 before
            // it is passed to addWeightRecord, and false is passed as the third argument.
            this.weightAddDialogFragment.setConfirmListener((weight, time) -> {
                this.addDisposable(this.getWeightManageViewModel().addWeightRecord(weight, time / 1000, false));
            });
        }

        if (this.weightAddDialogFragment != null) {
            this.weightAddDialogFragment.show(this.getSupportFragmentManager(), "WeightAddDialogFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both summaries whenever the screen becomes visible again, including after
        // returning from the detail and add screens, so new records appear.
        this.addDisposable(this.getWeightManageViewModel().loadUserData());
        this.getBloodPressureViewModel().loadRecords();
    }

    public static final class Companion {
        public final void into(Context context) {
            context.startActivity(new Intent(context, BodyManageActivity.class));
        }

        private Companion() {
        }
    }
}
