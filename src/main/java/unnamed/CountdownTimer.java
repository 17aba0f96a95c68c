package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Counts down whole seconds on the main thread: onStart, then onTick with the seconds left (from
 * the start value down to 1), then onFinish. Dispose the result to stop it.
 */
public class CountdownTimer {
    public static Disposable start(int seconds, Listener listener) {
        return Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> listener.onStart())
                .subscribe(i -> listener.onTick(seconds - i), e -> { }, listener::onFinish);
    }

    public interface Listener {
        void onStart();

        void onTick(long secondsRemaining);

        void onFinish();
    }
}
