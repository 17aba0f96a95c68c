package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.chat.AnyEntity;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
public final class SetHospitalAiChatBotAnonymousObserver extends BaseObserver<AnyEntity> {
    public final boolean aiBotAnonymous;
    public final Function1<Boolean, Unit> callback;

    public SetHospitalAiChatBotAnonymousObserver(Function1<? super Boolean, Unit> callback, boolean aiBotAnonymous) {
        this.callback = (Function1<Boolean, Unit>) callback;
        this.aiBotAnonymous = aiBotAnonymous;
    }

    @Override
    public void onSuccess(@Nullable AnyEntity result) {
        this.callback.invoke(Boolean.valueOf(this.aiBotAnonymous));
    }

    @Override
    public void onFailure(int code, @Nullable String e) {
    }
}
