/*
 * Observable operator that withholds the final skip items. Every item is queued, and once skip
 * items are waiting, each new arrival first releases the oldest one downstream. Completion and
 * errors pass straight through, and items still queued at that point are never emitted.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.ArrayDeque;

/**
 * Skips the last {@code skip} items of the sequence.
 *
 * @param <T> the value type
 */
public final class SkipObservable<T> extends UpstreamObservable<T, T> {

    public SkipObservable(ObservableProducer<T> source, final int skip) {
        super(source);
        this.skip = skip;
    }

    public final int skip;

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        source.subscribe(new SkipObserver<T>(observer, skip));
    }


    /**
     * The observer is its own FIFO buffer, first sized for skip items. It is handed downstream as
     * the Disposable, and dispose and isDisposed forward to upstream, so onSubscribe must have set
     * upstream first.
     */
    public static final class SkipObserver<T> extends ArrayDeque<T> implements Observer3<T>, Disposable {

        private static final long serialVersionUID = -3807491841935125653L;

        public final Observer3<? super T> downstream;

        public final int skip;

        public Disposable upstream;

        public SkipObserver(Observer3<? super T> actual, final int skip) {
            super(skip);
            this.downstream = actual;
            this.skip = skip;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableValidator.validate(this.upstream, d)) {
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
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            // Example with skip = 2: a and b are queued. c finds two waiting, so a is emitted and
            // c is queued. d then releases b, leaving c and d, the last two, unsent.
            if (skip == size()) {
                downstream.onNext(poll());
            }
            offer(t);
        }
    }
}
