/*
 * Adds nothing to AppViewModel; it only forwards the Application to the base constructor.
 */
package com.velnelor.tangmama.ui.add;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.base.AppViewModel;

public class AddRecordYsViewModel extends AppViewModel {
    public AddRecordYsViewModel(@NonNull Application application) {
        super(application);
    }

}
