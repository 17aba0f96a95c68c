package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error half of a request: receives the server's retCode and msg (see ResultTransformer), or
 * CODE_NONE and a text for network failures.
 */
public interface ErrorCallback extends Consumer<Throwable> {

    void onError(int code, String msg);

    @Override
    default void accept(Throwable throwable) {
        ResultTransformer.ApiException e = ResultTransformer.ApiException.of(throwable);
        onError(e.code, e.getMessage());
    }
}
