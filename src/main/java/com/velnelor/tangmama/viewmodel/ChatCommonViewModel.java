package com.velnelor.tangmama.viewmodel;

import androidx.lifecycle.ViewModel;

import com.velnelor.tangmama.entity.chat.AiTagCommentEntity;
import com.velnelor.tangmama.entity.chat.ChatInfoEntity;

import java.util.List;

import unnamed.ChatRepository;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
import unnamed.UserSession;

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
