/*
 * Completes each subscriber synchronously with the same constant value. The subscriber is handed
 * an already-disposed disposable, and call() exposes the value without subscribing.
 */
package unnamed;

/** A single source that signals a constant value. */
public final class ScalarSingle<T> extends AbstractObservable<T> implements ScalarSource<T> {

    public final T value;

    public ScalarSingle(T value) {
        this.value = value;
    }

    @Override
    public T call() {
        return value;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> s) {
        s.onSubscribe(DisposableFactory.disposed());
        s.onSuccess(value);
    }

}
