package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** RxJava's global handler for errors no subscriber took: logs them instead of crashing. */
public class ErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        Log.e("ErrorHandler", "undeliverable: " + throwable, throwable);
    }
}
