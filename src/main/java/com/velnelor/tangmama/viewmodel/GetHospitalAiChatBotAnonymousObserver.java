package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.chat.JSONObjectEntity;
import com.alibaba.fastjson.JSONObject;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
public final class GetHospitalAiChatBotAnonymousObserver extends BaseObserver<JSONObjectEntity> {
    public final Function1<Boolean, Unit> callback;

    public GetHospitalAiChatBotAnonymousObserver(Function1<? super Boolean, Unit> callback) {
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public void onSuccess(@Nullable JSONObjectEntity result) {
        Function1<Boolean, Unit> function1 = this.callback;
        JSONObject data = result == null ? null : result.getData();
        boolean anonymous = false;
        Integer value;
        // A missing value counts as 0
        int intValue = (data == null || (value = data.getInteger("ai_bot_anonymous")) == null) ? 0 : value.intValue();
        if (intValue == 0) {
            anonymous = true;
        }
        function1.invoke(Boolean.valueOf(anonymous));
    }

    @Override
    public void onFailure(int code, @Nullable String e) {
    }
}
