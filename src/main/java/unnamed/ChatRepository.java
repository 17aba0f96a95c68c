/*
 * Each request starts from DataRepository.createBaseParams with the server action's name, adds its
 * own fields, and is posted as a form to the single "rest" path through a Retrofit service from
 * HttpManager. checked() moves delivery to the main thread and turns any reply whose retCode
 * differs from ErrorCodes.CODE_ONE into a ResultTransformer.ApiException carrying the code and
 * message. Subscribers therefore receive only successful entities in onNext.
 */
package unnamed;

import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.entity.chat.AiTagCommentEntity;
import com.velnelor.tangmama.entity.chat.AnyEntity;
import com.velnelor.tangmama.entity.chat.ChatInfoEntity;
import com.velnelor.tangmama.entity.chat.JSONObjectEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Server calls of the chat's AI and privacy features (ChatCommonViewModel): rating an AI answer,
 * the rating tags, stopping an AI answer, the AI-bot anonymous switch, the transfer countdown and
 * a chat's record. Results reach the main thread; a retCode other than 1 becomes an error.
 */
public class ChatRepository {

    public static final ChatRepository INSTANCE = new ChatRepository();

    /**
     * All four calls share one path; they differ only in the entity type the reply is parsed into,
     * while the parameters select the server action.
     */
    interface Service {
        @FormUrlEncoded
        @POST("rest")
        Observable<AnyEntity> any(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("rest")
        Observable<JSONObjectEntity> json(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("rest")
        Observable<AiTagCommentEntity> tags(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("rest")
        Observable<ChatInfoEntity> chatInfo(@FieldMap Map<String, Object> params);
    }

    private ChatRepository() {
    }

    /**
     * Fetched from HttpManager on each call rather than kept in a field.
     */
    private static Service service() {
        return HttpManager.getInstance().create(Service.class);
    }

    private static <E extends BaseEntity<?>> Observable<E> checked(Observable<E> call) {
        // observeOn comes before map, so the retCode check and the thrown error also run on the
        // main thread.
        return call.observeOn(SchedulerProvider.mainThread()).map(entity -> {
            if (entity.getRetCode() != ErrorCodes.CODE_ONE) {
                throw new ResultTransformer.ApiException(entity.getRetCode(), entity.getMsg());
            }
            return entity;
        });
    }

    /**
     * cancel 1 takes the rating back; tags and comment go with a bad rating (recognizeType 2).
     */
    public Observable<AnyEntity> aiAnswerTag(String memberID, long sourceId, int recognizeType,
                                             List<AiTagCommentEntity.TagEntity> tags, String comment, int cancel) {
        Map<String, Object> params = DataRepository.createBaseParams("aiAnswerTag");
        params.put("memberID", memberID);
        params.put("sourceID", sourceId);
        params.put("recognizeType", recognizeType);
        params.put("cancel", cancel);
        // Tag ids are joined with commas, so ids 3, 7 and 9 give "3,7,9"; a null list leaves
        // aiTagID out, while an empty list sends an empty string.
        if (tags != null) {
            StringBuilder ids = new StringBuilder();
            for (AiTagCommentEntity.TagEntity tag : tags) {
                ids.append(ids.length() > 0 ? "," : "").append(tag.getId());
            }
            params.put("aiTagID", ids.toString());
        }
        // A null comment leaves the field out, unlike an empty one, which is sent.
        if (comment != null) {
            params.put("aiTagComment", comment);
        }
        return checked(service().any(params));
    }

    public Observable<AiTagCommentEntity> aiTagComment() {
        // This call needs no fields beyond the base parameters.
        return checked(service().tags(DataRepository.createBaseParams("aiTagComment")));
    }

    public Observable<AnyEntity> disposeAiStop(long roomId, long quoteMsgId, String roomType) {
        Map<String, Object> params = DataRepository.createBaseParams("disposeAiStop");
        params.put("chatID", roomId);
        params.put("quoteMsgID", quoteMsgId);
        params.put("chatType", roomType);
        return checked(service().any(params));
    }

    public Observable<AnyEntity> setHospitalAiChatBotAnonymous(boolean aiBotAnonymous) {
        Map<String, Object> params = DataRepository.createBaseParams("setHospitalAiChatBotAnonymous");
        // 0 means anonymous, as getHospitalAiChatBotAnonymous reads it.
        params.put("ai_bot_anonymous", aiBotAnonymous ? 0 : 1);
        return checked(service().any(params));
    }

    public Observable<JSONObjectEntity> getHospitalAiChatBotAnonymous() {
        return checked(service().json(DataRepository.createBaseParams("getHospitalAiChatBotAnonymous")));
    }

    public Observable<JSONObjectEntity> preChatTransfer(long chatId, int chatType) {
        Map<String, Object> params = DataRepository.createBaseParams("preChatTransfer");
        params.put("chatID", chatId);
        // chatType is sent as a number here, while disposeAiStop sends it as a string.
        params.put("chatType", chatType);
        return checked(service().json(params));
    }

    public Observable<ChatInfoEntity> getChatInfo(long chatId) {
        // The server action is named getImChatInfo, not after this method.
        Map<String, Object> params = DataRepository.createBaseParams("getImChatInfo");
        params.put("chatID", chatId);
        return checked(service().chatInfo(params));
    }
}
