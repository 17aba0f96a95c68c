/*
 * Forwards every event to the downstream observer while holding two disposables: the upstream one
 * set in onSubscribe and an extra resource kept in this object's own reference through
 * setResource. dispose releases both, and onComplete and onError call it before forwarding.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 简单的泛型子转发器，它将所有事件转发给作为构造函数参数给出的下游观察者
 *
 * @param <T> 接收和发射的值的类型
 */
public final class UpstreamObserver<T> extends AtomicReference<Disposable> implements Observer3<T>, Disposable {

    private static final long serialVersionUID = -8612022020200669122L;
    public final Observer3<? super T> downstream;
    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    public UpstreamObserver(Observer3<? super T> downstream) {
        this.downstream = downstream;
    }

    public void setResource(Disposable resource) {
        DisposableHelper.set(this, resource);
    }

    @Override
    public boolean isDisposed() {
        // Only the upstream slot decides the disposed state; the resource slot is not consulted.
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Downstream is handed this object only when setOnce succeeds on the upstream slot.
        if (DisposableHelper.setOnce(upstream, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
        DisposableHelper.dispose(this);
    }

    @Override
    public void onComplete() {
        dispose();
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        dispose();
        downstream.onError(t);
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }
}
