/*
 * Folds every source item into an accumulator that starts from seed, and emits the final value as
 * a single success when the source completes. The accumulator field also marks the state: it is
 * non-null while running and set to null once a terminal signal has been delivered. Later signals
 * are then dropped, and a late error goes to the global handler.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Objects;

public final class ReduceObservable<T, R> extends BaseSingle<R> {
    public final ObservableSource<T> source;
    public final R seed;
    public final BiFunction3<R, ? super T, R> reducer;

    public ReduceObservable(ObservableSource<T> source, R seed, BiFunction3<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver3<? super R> observer) {
        source.subscribe(new ReduceObserver<T, R>(observer, reducer, seed));
    }

    public static final class ReduceObserver<T, R> implements Observer3<T>, Disposable {
        public final SingleObserver3<? super R> downstream;
        public final BiFunction3<R, ? super T, R> reducer;

        /**
         * A null value means a terminal signal was already sent. It also means nothing is ever
         * emitted when the seed is null.
         */
        public R value;

        public Disposable upstream;

        public ReduceObserver(SingleObserver3<? super R> actual, BiFunction3<R, ? super T, R> reducer, R seed) {
            downstream = actual;
            value = seed;
            this.reducer = reducer;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream , d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public void onComplete() {
            // For seed 0, a summing reducer and items 1, 2, 3, the value goes 1, 3, 6, and 6 is
            // delivered here.
            R v = value;
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only the first terminal signal reaches downstream. An error after completion or
            // after a reducer failure is routed to ParallelFlowableUtils.onError.
            if (value != null) {
                value = null;
                downstream.onError(e);
            } else {
                ParallelFlowableUtils.onError(e);
            }
        }

        @Override
        public void onNext(T value2) {
            R v = value;
            if (v != null) {
                try {
                    // The reducer must not return null, because null would be read as the finished
                    // state.
                    v = Objects.requireNonNull(reducer.apply(v, value2), "The reducer returned a null value");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Upstream is disposed before the error is signalled, so no further items
                    // reach the reducer. The value is still non-null here, so onError forwards the
                    // failure downstream.
                    upstream.dispose();
                    onError(ex);
                    return;
                }

                value = v;
            }
        }
    }
}
