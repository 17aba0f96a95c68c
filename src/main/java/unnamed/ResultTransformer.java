package unnamed;

import com.velnelor.common.network.model.BaseEntity;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a reply envelope to its data: retCode 1 gives data, any other code becomes an
 * ApiException carrying the server's retCode and msg, which reaches ErrorCallback / BaseObserver.
 */
public class ResultTransformer<T> implements Function<BaseEntity<T>, T> {

    @Override
    public T apply(BaseEntity<T> entity) throws Throwable {
        if (entity.getRetCode() != ErrorCodes.CODE_ONE) {
            throw new ApiException(entity.getRetCode(), entity.getMsg());
        }
        if (entity.getData() == null) {
            throw new ApiException(ErrorCodes.CODE_NONE, entity.getMsg());
        }
        return entity.getData();
    }

    /**
     * A failed call as (code, message): the server's retCode and msg, or CODE_NONE and the
     * exception's text for network and parse errors.
     */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public static ApiException of(Throwable e) {
            if (e instanceof ApiException) {
                return (ApiException) e;
            }
            return new ApiException(ErrorCodes.CODE_NONE, e instanceof java.io.IOException ? "网络连接失败，请检查网络" : String.valueOf(e.getMessage()));
        }
    }
}
