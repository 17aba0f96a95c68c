/*
 * Wraps a source so that downstream disposal runs upstream.dispose() inside a DisposeTask handed
 * to scheduler.e. SubscribeOnObserver sits between source and observer. Its AtomicBoolean value is
 * the disposed flag; once that flag is set it drops onNext and onComplete and routes onError to
 * RxJavaPlugins.Y.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在给定的 pq3 上执行上游 dispose 的 Observable 包装。
 *
 * @param <T> type
 */
public final class ObservableSubscribeOn<T> extends SourceBackedObservable<T, T> {
    // 用于执行 dispose 的调度器
    public final pq3 scheduler;

    public ObservableSubscribeOn(mq3<T> source, pq3 scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void i5(Observer2<? super T> observer) {
        // Each subscription gets its own wrapper, so each has a separate disposed flag.
        source.a(new SubscribeOnObserver<>(observer, scheduler));
    }

    public static final class SubscribeOnObserver<T> extends AtomicBoolean
            implements Observer2<T>, Disposable {

        private static final long serialVersionUID = 1015244841293359600L;

        public final Observer2<? super T> actual;

        public final pq3 scheduler;

        public Disposable upstream;

        public SubscribeOnObserver(Observer2<? super T> actual, pq3 scheduler) {
            this.actual = actual;
            this.scheduler = scheduler;
        }

        @Override
        public boolean b() {
            return get();
        }

        @Override
        public void d(Disposable upstream) {
            // The upstream is stored, and the observer is told about this wrapper, only when
            // DisposableHelper2.i accepts the new value.
            if (DisposableHelper2.i(this.upstream, upstream)) {
                this.upstream = upstream;
                actual.d(this);
            }
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call schedule a DisposeTask; later calls
            // do nothing.
            if (compareAndSet(false, true)) {
                scheduler.e(new DisposeTask());
            }
        }

        @Override
        public void onComplete() {
            if (!get()) {
                actual.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (get()) {
                RxJavaPlugins.Y(t);
            } else {
                actual.onError(t);
            }
        }

        @Override
        public void onNext(T t) {
            if (!get()) {
                actual.onNext(t);
            }
        }

        public final class DisposeTask implements Runnable {
            @Override
            public void run() {
                upstream.dispose();
            }
        }
    }
}
