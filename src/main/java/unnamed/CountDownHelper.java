/*
 * Turns an Rx interval into a countdown; dispose the returned Disposable to stop the ticks and the
 * finish call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 秒级倒计时：onStart 后每秒 onTick(剩余秒数)，到 0 后 onFinish
 */
public class CountDownHelper {
    public interface CountDownListener {
        void onStart();

        void onTick(long remain);

        void onFinish();
    }

    public static Disposable start(int seconds, CountDownListener listener) {
        listener.onStart();
        // The first tick fires at once and take limits the count, so 3 gives ticks 3, 2, 1; an
        // error also ends in onFinish.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .map(tick -> seconds - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onTick, throwable -> listener.onFinish(), listener::onFinish);
    }
}
