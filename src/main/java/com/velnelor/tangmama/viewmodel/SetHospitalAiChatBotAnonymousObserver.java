package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.chat.AnyEntity;

import kotlin.jvm.functions.Function1;
import kotlin.Metadata;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
@Metadata(d1 = "\0#\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\n\u0012\u0006\u0012\u0004\u0018\u00010\u00020\u0001J\u001a\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0016J\u0012\u0010\t\u001a\u00020\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\u000b", d2 = {"com/velnelor/tangmama/viewmodel/ChatCommonViewModel$setHospitalAiChatBotAnonymous$1",
        "Lcom/velnelor/common/network/util/BaseObserver;", "Lcom/velnelor/tangmama/entity/chat/AnyEntity;", "onFailure",
        "", "code", "", "e", "", "onSuccess", "result", "app_abwRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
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
