package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
public final class AiAnswerTagObserver extends BaseObserver<Object> {
    public final Function1<Integer, Unit> callback;

    public AiAnswerTagObserver(Function1<? super Integer, Unit> callback) {
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public void onSuccess(@Nullable Object result) {
        this.callback.invoke(1);
    }

    @Override
    public void onFailure(int code, @Nullable String e) {
        this.callback.invoke(Integer.valueOf(code));
    }
}
