/*
 * Creates a fresh source for each subscriber by calling the supplier at subscribe time, then
 * subscribes the observer to it directly.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * 被观察者直到观察者订阅才会创建并且每个观察者都会创建一个新的被观察者
 */
public final class ObservableDefer<T> extends Single<T> {
  public final Callable<? extends ObservableSource<? extends T>> supplier;

  public ObservableDefer(Callable<? extends ObservableSource<? extends T>> supplier) {
    this.supplier = supplier;
  }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
    ObservableSource<? extends T> source;

    try {
        // A null result or an exception from the supplier is sent to the observer as an error, and
        // nothing is subscribed.
        source = ObjectHelper.requireNonNull(supplier.call(), "null ObservableSource supplied");
    } catch (Throwable t) {
        Exceptions2.throwIfFatal(t);
        EmptyDisposable.error(t, observer);
        return;
    }

    source.subscribe(observer);
  }
}
