package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Counts down a number of seconds on the main thread: onStart, then onTick with the seconds left
 * each second, then onFinish. Disposing stops it.
 */
public class RxCountdown {

    public interface OnCountdownListener {
        void onStart();

        void onTick(long secondsLeft);

        void onFinish();
    }

    public static Disposable start(int seconds, OnCountdownListener listener) {
        listener.onStart();
        return Observable.intervalRange(1, Math.max(0, seconds), 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> listener.onTick(seconds - n), e -> { }, listener::onFinish);
    }
}
