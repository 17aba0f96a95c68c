package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.chat.ChatInfoEntity;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
public final class GetChatInfoObserver extends BaseObserver<ChatInfoEntity> {
    public final Function1<ChatInfoEntity, Unit> callback;

    public GetChatInfoObserver(Function1<? super ChatInfoEntity, Unit> callback) {
        this.callback = (Function1<ChatInfoEntity, Unit>) callback;
    }

    @Override
    public void onSuccess(@Nullable ChatInfoEntity result) {
        this.callback.invoke(result);
    }

    @Override
    public void onFailure(int code, @Nullable String e) {
    }
}
