package com.velnelor.tangmama.viewmodel;

import androidx.lifecycle.ViewModel;

import com.velnelor.tangmama.entity.chat.AiTagCommentEntity;
import com.velnelor.tangmama.entity.chat.ChatInfoEntity;

import java.util.List;

import unnamed.ChatRepository;
import kotlin.jvm.functions.Function1;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
import unnamed.UserSession;

@Metadata(d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002JN\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u000e\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\n2\b\u0010\f\u001a\u0004\u0018\u00010\r2\b\b\u0002\u0010\u000e\u001a\u00020\b2\u0012\u0010\u000f\u001a\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\u00040\u0010J \u0010\f\u001a\u00020\u00042\u0018\u0010\u000f\u001a\u0014\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000b0\n\u0012\u0004\u0012\u00020\u00040\u0010J\u001e\u0010\u0011\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u00062\u0006\u0010\u0013\u001a\u00020\u00062\u0006\u0010\u0014\u001a\u00020\rJ$\u0010\u0015\u001a\u00020\u00042\u0006\u0010\u0016\u001a\u00020\u00062\u0014\u0010\u000f\u001a\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0017\u0012\u0004\u0012\u00020\u00040\u0010J\u001a\u0010\u0018\u001a\u00020\u00042\u0012\u0010\u000f\u001a\u000e\u0012\u0004\u0012\u00020\u0019\u0012\u0004\u0012\u00020\u00040\u0010J*\u0010\u001a\u001a\u00020\u00042\u0006\u0010\u0016\u001a\u00020\u00062\u0006\u0010\u001b\u001a\u00020\b2\u0012\u0010\u000f\u001a\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\u00040\u0010J\"\u0010\u001c\u001a\u00020\u00042\u0006\u0010\u001d\u001a\u00020\u00192\u0012\u0010\u000f\u001a\u000e\u0012\u0004\u0012\u00020\u0019\u0012\u0004\u0012\u00020\u00040\u0010\u00a8\u0006\u001e", d2 = {"Lcom/velnelor/tangmama/viewmodel/ChatCommonViewModel;",
        "Landroidx/lifecycle/ViewModel;", "()V", "aiAnswerTag", "", "sourceId", "", "recognizeType", "", "aiTagId", "",
        "Lcom/velnelor/tangmama/entity/chat/AiTagCommentEntity$TagEntity;", "aiTagComment", "", "cancel", "callback",
        "Lkotlin/Function1;", "disposeAiStop", "roomId", "quoteMsgId", "roomType", "getChatInfo", "chatId",
        "Lcom/velnelor/tangmama/entity/chat/ChatInfoEntity;", "getHospitalAiChatBotAnonymous", "", "preChatTransfer",
        "chatType", "setHospitalAiChatBotAnonymous", "aiBotAnonymous", "app_abwRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class ChatCommonViewModel extends ViewModel {

    @NotNull
    public static final ChatCommonViewModel INSTANCE = new ChatCommonViewModel();

    private ChatCommonViewModel() {
    }

    // Bit 0x10 of the mask selects the default value 0 for the cancel argument.
    public static void aiAnswerTag$default(ChatCommonViewModel chatCommonViewModel, long sourceId, int recognizeType, List aiTagId, String aiTagComment, int cancel, Function1 callback, int mask, Object marker) {
        chatCommonViewModel.aiAnswerTag(sourceId, recognizeType, aiTagId, aiTagComment, (mask & 16) != 0 ? 0 : cancel, callback);
    }

    public final void aiAnswerTag(long sourceId, int recognizeType, @Nullable List<AiTagCommentEntity.TagEntity> aiTagId, @Nullable String aiTagComment, int cancel, @NotNull Function1<? super Integer, Unit> callback) {
        ChatRepository repository = ChatRepository.INSTANCE;
        String memberID = UserSession.getMemberID();
        repository.aiAnswerTag(memberID, sourceId, recognizeType, aiTagId, aiTagComment, cancel).subscribe(new AiAnswerTagObserver(callback));
    }

    public final void aiTagComment(@NotNull Function1<? super List<AiTagCommentEntity.TagEntity>, Unit> callback) {
        ChatRepository.INSTANCE.aiTagComment().subscribe(new AiTagCommentObserver(callback));
    }

    public final void disposeAiStop(long roomId, long quoteMsgId, @NotNull String roomType) {
        ChatRepository.INSTANCE.disposeAiStop(roomId, quoteMsgId, roomType).subscribe(new DisposeAiStopObserver());
    }

    public final void setHospitalAiChatBotAnonymous(boolean aiBotAnonymous, @NotNull Function1<? super Boolean, Unit> callback) {
        ChatRepository.INSTANCE.setHospitalAiChatBotAnonymous(aiBotAnonymous).subscribe(new SetHospitalAiChatBotAnonymousObserver(callback, aiBotAnonymous));
    }

    public final void getHospitalAiChatBotAnonymous(@NotNull Function1<? super Boolean, Unit> callback) {
        ChatRepository.INSTANCE.getHospitalAiChatBotAnonymous().subscribe(new GetHospitalAiChatBotAnonymousObserver(callback));
    }

    public final void preChatTransfer(long chatId, int chatType, @NotNull Function1<? super Integer, Unit> callback) {
        ChatRepository.INSTANCE.preChatTransfer(chatId, chatType).subscribe(new PreChatTransferObserver(callback));
    }

    public final void getChatInfo(long chatId, @NotNull Function1<? super ChatInfoEntity, Unit> callback) {
        ChatRepository.INSTANCE.getChatInfo(chatId).subscribe(new GetChatInfoObserver(callback));
    }
}
