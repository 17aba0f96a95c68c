/*
 * Holds the member id for ShareOtherActivity in an AppViewModel, so the value set in its initData
 * survives activity recreation; it stays 0 until set.
 */
package com.velnelor.tangmama.ui.share.personal;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.base.AppViewModel;

public class ShareOtherViewModel extends AppViewModel {

    private long memberId;

    public ShareOtherViewModel(@NonNull Application application) {
        super(application);
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
