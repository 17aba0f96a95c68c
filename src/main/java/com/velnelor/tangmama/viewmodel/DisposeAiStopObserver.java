package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import org.jetbrains.annotations.Nullable;
public final class DisposeAiStopObserver extends BaseObserver<Object> {
    @Override
    public void onSuccess(@Nullable Object result) {
    }

    @Override
    public void onFailure(int code, @Nullable String e) {
    }
}
