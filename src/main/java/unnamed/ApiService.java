/*
 * Static request builders for the diet calls. Each builds its parameters, calls RemoteApi through
 * HttpManager, observes on the main thread, unwraps the reply with ResultTransformer and
 * subscribes the caller's consumers. The returned Disposable lets the caller cancel the request.
 */
package unnamed;

import com.velnelor.common.network.model.BaseEmptyEntity;
import com.velnelor.common.network.util.BaseObserver;
import com.velnelor.tangmama.entity.DietAssistantData;
import com.velnelor.tangmama.entity.FoodAIData;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.MultipartBody;

/**
 * The diet assistant's calls, built like DataRepository's: the food catalogue (getFoodCategory),
 * food recognition from a photo (aiFoodDetect) and saving the result as a diet record (saveBG).
 */
public class ApiService extends DataRepository {

    public static Disposable getDietCategories(Map<String, Object> params, Consumer<List<DietAssistantData>> success,
            Consumer<? super Throwable> error) {
        // Base parameters come first, then putAll copies the caller's map over them, so a caller
        // key with the same name replaces the base value.
        Map<String, Object> map = createBaseParams("getFoodCategory");
        map.putAll(params);
        return HttpManager.getInstance().create(RemoteApi.class).listDietAssistants(map)
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<DietAssistantData>>())
                .subscribe(success, error);
    }

    public static Disposable recognizeFood(MultipartBody.Builder builder, Consumer<List<FoodAIData>> success,
            Consumer<? super Throwable> error) {
        // These form fields are appended to the caller's builder, which must already carry the
        // image parts; appKey is taken from the stored "app_key" preference and falls back to the
        // inherited appKey.
        builder.addFormDataPart("method", "aiFoodDetect");
        builder.addFormDataPart("v", "2");
        builder.addFormDataPart("appKey", AppPreferences.getInstance().getString("app_key", appKey));
        return HttpManager.getInstance().create(RemoteApi.class).uploadFoodAiImages(builder.build().parts())
                .observeOn(SchedulerProvider.mainThread())
                .map(new ResultTransformer<List<FoodAIData>>())
                .subscribe(success, error);
    }

    /**
     * Has no parameters of its own and hands both arguments unchanged to saveBloodGlucose.
     */
    public static void addDietRecord(Map<String, Object> params, BaseObserver<BaseEmptyEntity> observer) {
        saveBloodGlucose(params, observer);
    }
}
