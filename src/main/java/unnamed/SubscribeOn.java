/*
 * Moves the subscription to an upstream source onto a TaskScheduler: subscribing schedules a task
 * that calls source.subscribe when the scheduler runs it. SubscribeOnObserver passes onNext,
 * onError and onComplete unchanged to the downstream observer. It holds two disposables: the
 * scheduled task in itself and the source's subscription in upstream.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOn<T> extends ObservableOperator<T, T> {

    public final TaskScheduler scheduler;

    public SubscribeOn(ObservableSource<T> source, TaskScheduler scheduler2) {
        super(source);
        scheduler = scheduler2;
    }

    @Override
    public void subscribeActual(final Observer3<? super T> observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver<>(observer);
        // The downstream gets the parent before the task is scheduled, so it can call dispose even
        // before the source is subscribed.
        observer.setUpstream(parent);
        // The scheduler's handle is stored once in the parent itself, and dispose later cancels
        // it.
        parent.setDisposable(scheduler.schedule(new SubscribeTask(parent)));
    }

    public final class SubscribeTask implements Runnable {
        private final SubscribeOnObserver<T> parent;

        public SubscribeTask(SubscribeOnObserver<T> parent2) {
            parent = parent2;
        }

        @Override
        public void run() {
            source.subscribe(parent);
        }
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer3<T>, Disposable {

        private static final long serialVersionUID = 8094547886072529208L;
        public final Observer3<? super T> downstream;

        public final AtomicReference<Disposable> upstream;

        public SubscribeOnObserver(Observer3<? super T> downstream1) {
            downstream = downstream1;
            upstream = new AtomicReference<>();
        }

        public void setDisposable(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public boolean isDisposed() {
            // Checks only the scheduled-task slot, not the upstream one.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void setUpstream(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void dispose() {
            // Disposes the source's subscription first, then the scheduled task.
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }
    }
}
