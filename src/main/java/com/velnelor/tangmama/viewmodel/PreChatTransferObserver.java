package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.chat.JSONObjectEntity;
import com.alibaba.fastjson.JSONObject;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
public final class PreChatTransferObserver extends BaseObserver<JSONObjectEntity> {
    public final Function1<Integer, Unit> callback;

    public PreChatTransferObserver(Function1<? super Integer, Unit> callback) {
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public void onSuccess(@Nullable JSONObjectEntity result) {
        Function1<Integer, Unit> function1 = this.callback;
        JSONObject data = result == null ? null : result.getData();
        // Falls back to 3 when the response carries no countdown
        int countdown = 3;
        Integer value;
        if (data != null && (value = data.getInteger("countdown")) != null) {
            countdown = value.intValue();
        }
        function1.invoke(Integer.valueOf(countdown));
    }

    @Override
    public void onFailure(int code, @Nullable String e) {
        this.callback.invoke(Integer.valueOf(3));
    }
}
