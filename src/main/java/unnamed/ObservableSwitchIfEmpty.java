/*
 * Mirrors the source unchanged. If the source completes without emitting anything, it subscribes
 * the same observer to the fallback source. Downstream gets one SequentialDisposable whose
 * contents are swapped from the source's disposable to the fallback's. This lets one dispose call
 * cancel whichever source is active.
 */
package unnamed;


import io.reactivex.rxjava3.disposables.Disposable;
/**
 * Returns an Observable that mirrors the source Observable or, if the source is empty,
 * switches to another Observable.
 *
 * @param <T> the value type
 */
public final class ObservableSwitchIfEmpty<T> extends UpstreamObservable<T, T> {
    public final ObservableSource<? extends T> other;

    public ObservableSwitchIfEmpty(ObservableSource<T> source, ObservableSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        SwitchIfEmptyObserver<T> parent = new SwitchIfEmptyObserver<T>(observer, other);
        // The arbiter is handed downstream before the source is subscribed, so a dispose call can
        // reach the source's disposable as soon as it arrives.
        observer.onSubscribe(parent.arbiter);
        source.subscribe(parent);
    }

    public static final class SwitchIfEmptyObserver<T> implements Observer3<T> {
        public final Observer3<? super T> downstream;

        public final ObservableSource<? extends T> other;

        public final SequentialDisposable arbiter;

        /**
         * True until an item arrives. It is also cleared before switching, so the fallback's own
         * completion completes downstream even if the fallback emits nothing.
         */
        public boolean empty;

        public SwitchIfEmptyObserver(Observer3<? super T> actual, ObservableSource<? extends T> other) {
            this.downstream = actual;
            this.other = other;
            this.empty = true;
            this.arbiter = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable s) {
            // Each new upstream, source or fallback, replaces the previous disposable in the
            // arbiter.
            arbiter.replace(s);
        }

        @Override
        public void onComplete() {
            if (empty) {
                empty = false;
                other.subscribe(this);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T value) {
            if (empty) {
                empty = false;
            }
            downstream.onNext(value);
        }
    }
}
