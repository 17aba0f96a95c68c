/*
 * Debounce operator driven by a selector. Each upstream value gets its own timing source from
 * debounceSelector. The value is passed on only if no newer value arrives before that source's
 * first onNext or its completion. DebounceObserver tracks the latest value by an increasing index
 * and keeps the current timing subscriber in timer. DebounceInner forwards the value only if its
 * index still matches. Upstream completion flushes any pending value before completing downstream.
 */
package unnamed;


import io.reactivex.rxjava3.functions.Function;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableDebounce<T, U> extends SourceBackedObservable<T, T> {
    public final Function<? super T, ? extends ObservableSource2<U>> debounceSelector;

    public ObservableDebounce(ObservableSource2<T> source, Function<? super T, ? extends ObservableSource2<U>> debounceSelector) {
        super(source);
        this.debounceSelector = debounceSelector;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // Downstream is wrapped in a serializing observer because inner timing sources may signal
        // on other threads.
        source.subscribe(new DebounceObserver<T, U>(new SerializedObserver2<T>(observer), debounceSelector));
    }

    public static final class DebounceObserver<T, U> implements Observer2<T>, Disposable {
        public final Observer2<? super T> downstream;
        public final Function<? super T, ? extends ObservableSource2<U>> debounceSelector;

        public Disposable upstream;

        /**
         * Holds the DebounceInner for the latest value. Once it is disposed, no new inner can be
         * installed.
         */
        public final AtomicReference<Disposable> timer = new AtomicReference<Disposable>();

        /**
         * Counts onNext calls. A stale inner compares its own index to this one and does nothing
         * if they differ.
         */
        public volatile long index;

        public boolean done;

        public DebounceObserver(Observer2<? super T> actual, Function<? super T, ? extends ObservableSource2<U>> debounceSelector) {
            this.downstream = actual;
            this.debounceSelector = debounceSelector;
        }

        public void emit(long idx, T value) {
            // Suppose value A gets index 1 and value B arrives first, making the index 2. When A's
            // source fires, emit(1, A) is ignored.
            if (idx == index) {
                downstream.onNext(value);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper2.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            DisposableHelper2.dispose(timer);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            Disposable d = timer.get();
            // If timer was disposed, the sequence was cancelled, so neither a flush nor completion
            // is signalled.
            if (d != DisposableHelper2.DISPOSED) {
                DebounceInner<T, U> dt = (DebounceInner<T, U>) d;
                if (dt != null) {
                    // Flushes the pending value. The emitted flag in DebounceInner keeps it from
                    // going out twice if its own source fires at the same moment.
                    dt.emit();
                }

                DisposableHelper2.dispose(timer);
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            DisposableHelper2.dispose(timer);
            downstream.onError(t);
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            long idx = index + 1;
            index = idx;

            // Cancels the previous value's timing source so it can no longer emit.
            Disposable d = timer.get();
            if (d != null) {
                d.dispose();
            }

            ObservableSource2<U> p;

            try {
                p = ObjectHelper.requireNonNull(debounceSelector.apply(value), "The ObservableSource supplied is null");
            } catch (Throwable ex) {
                Exceptions2.throwIfFatal(ex);
                dispose();
                downstream.onError(ex);
                return;
            }

            DebounceInner<T, U> dt = new DebounceInner<T, U>(this, idx, value);
            // The CAS fails if timer changed since it was read, for example if it was disposed in
            // between, and then the new source is never subscribed.
            if (timer.compareAndSet(d, dt)) {
                p.subscribe(dt);
            }
        }

        public static final class DebounceInner<T, U> extends SingleObserverAdapter<U> {
            public final DebounceObserver<T, U> parent;

            public final long index;

            public final T value;

            public boolean done;

            /**
             * Guards against a double emission when the inner's own signal and the parent's
             * completion flush race each other.
             */
            public final AtomicBoolean emitted = new AtomicBoolean();

            public DebounceInner(DebounceObserver<T, U> parent, long index, T value) {
                this.parent = parent;
                this.index = index;
                this.value = value;
            }

            @Override
            public void onNext(U t) {
                if (done) {
                    return;
                }
                done = true;
                // The first item is enough to release the value, so the inner disposes itself
                // before emitting.
                dispose();
                emit();
            }

            @Override
            public void onError(Throwable t) {
                if (done) {
                    // An error after the inner has finished cannot reach downstream, so it goes to
                    // the global handler.
                    RxJavaPlugins.onError(t);
                    return;
                }
                done = true;
                parent.onError(t);
            }

            @Override
            public void onComplete() {
                if (done) {
                    return;
                }
                done = true;
                // Completing without any item still releases the value.
                emit();
            }

            public void emit() {
                if (emitted.compareAndSet(false, true)) {
                    parent.emit(index, value);
                }
            }
        }
    }
}
