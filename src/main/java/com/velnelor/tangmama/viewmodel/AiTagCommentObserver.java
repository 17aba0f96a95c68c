package com.velnelor.tangmama.viewmodel;

import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.chat.AiTagCommentEntity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
public final class AiTagCommentObserver extends BaseObserver<AiTagCommentEntity> {
    public final Function1<List<AiTagCommentEntity.TagEntity>, Unit> callback;

    public AiTagCommentObserver(Function1<? super List<AiTagCommentEntity.TagEntity>, Unit> callback) {
        this.callback = (Function1<List<AiTagCommentEntity.TagEntity>, Unit>) callback;
    }

    @Override
    public void onSuccess(@Nullable AiTagCommentEntity result) {
        Function1<List<AiTagCommentEntity.TagEntity>, Unit> function1 = this.callback;
        List<AiTagCommentEntity.TagEntity> list = null;
        AiTagCommentEntity.ListEntity data = result == null ? null : result.getData();
        if (data != null) {
            list = data.getList();
        }
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        function1.invoke(list);
    }

    @Override
    public void onFailure(int code, @Nullable String e) {
    }
}
