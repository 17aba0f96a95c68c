/*
 * Operator that passes a source's terminal signals to a downstream ObservableEmitter and exposes
 * its upstream as a Disposable. subscribeActual wraps each downstream in a DelegateObserver. That
 * observer hands itself downstream in onSubscribe, and on any terminal event it swaps its upstream
 * for DISPOSED before passing the event on. onSuccess signals completion without sending its value
 * downstream.
 */
package unnamed;

public final class SingleDelegate<T> extends FlowableOperator<T, T> {

    @Override
    public void subscribeActual(ObservableEmitter<? super T> observer) {
        this.source.subscribe(new DelegateObserver<>(observer));
    }

    public SingleDelegate(Publisher<T> source) {
        super(source);
    }

    public static final class DelegateObserver<T> implements ObservableEmitter<T>, Disposable {
        public Disposable upstream;
        public final ObservableEmitter<? super T> downstream;

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            // Only when validate accepts the new upstream against the current one is it stored;
            // otherwise downstream never receives onSubscribe.
            if (DisposableHelper2.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper2.DISPOSED;
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper2.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper2.DISPOSED;
            this.downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            this.upstream = DisposableHelper2.DISPOSED;
            this.downstream.onComplete();
        }

        public DelegateObserver(ObservableEmitter<? super T> downstream) {
            this.downstream = downstream;
        }
    }
}
