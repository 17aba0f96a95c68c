/*
 * Emits each item of an Iterable to one subscriber and then completes, on the subscribing thread.
 * subscribeActual gets an iterator and completes at once when it is empty. Otherwise it hands an
 * IterableSubscription to the observer. Unless the observer turned on fusion in onSubscribe, drain
 * then pushes every item; with fusion the observer pulls items through poll instead.
 */
package unnamed;


import org.jetbrains.annotations.Nullable;
import java.util.Iterator;

/**
 * 发射指定项的源
 *
 * @param <T> 区分提供的项的类型
 */
public final class FromIterable<T> extends Single<T> {
  public final Iterable<? extends T> source;

  public FromIterable(Iterable<? extends T> source) {
    this.source = source;
  }

  @Override
  public void subscribeActual(Observer2<? super T> observer) {

    Iterator<? extends T> it;

    try {
      it = source.iterator();
    } catch (Throwable t) {
      Exceptions2.throwIfFatal(t);
      EmptyDisposable.error(t, observer);
      return;
    }

    // hasNext is checked before any IterableSubscription is made, so an empty source completes
    // through EmptyDisposable, and poll can skip the check on its first call.
    boolean b1;
    try {
      b1 = it.hasNext();
    } catch (Throwable t) {
      Exceptions2.throwIfFatal(t);
      EmptyDisposable.error(t, observer);
      return;
    }

    if (!b1) {
      EmptyDisposable.complete(observer);
      return;
    }

    IterableSubscription<T> parent = new IterableSubscription<T>(observer, it);
    observer.onSubscribe(parent);

    if (!parent.fusionEnabled) {
      parent.drain();
    }
  }

  public static final class IterableSubscription<T> extends BasicQueueDisposable<T> {

    public final Observer2<? super T> downstream;

    public final Iterator<? extends T> iterator;

    public volatile boolean disposed;

    public boolean fusionEnabled;

    public boolean cleared;

    public boolean started;

    public IterableSubscription(Observer2<? super T> observer, Iterator<? extends T> iterator) {
      this.downstream = observer;
      this.iterator = iterator;
    }

    /**
     * Disposal is checked before each next() and right after each onNext, so a dispose from inside
     * onNext stops the loop before another item or onComplete. A null item or an exception from
     * the iterator ends the stream with onError.
     */
    public void drain() {
      for (; ; ) {
        if (isDisposed()) {
          return;
        }

        T value;

        try {
          value = ObjectHelper.requireNonNull(iterator.next(), "The iterator returned a null value");
        } catch (Throwable t) {
          Exceptions2.throwIfFatal(t);
          downstream.onError(t);
          return;
        }


        downstream.onNext(value);

        if (isDisposed()) {
          return;
        }

        boolean b1;
        try {
          b1 = iterator.hasNext();
        } catch (Throwable t) {
          Exceptions2.throwIfFatal(t);
          downstream.onError(t);
          return;
        }

        if (b1) {
          continue;
        }

        if (!isDisposed()) {
          downstream.onComplete();
        }
        break;
      }
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }

    @Override
    public void dispose() {
      disposed = true;
    }

    @Override
    public int requestFusion(int fuseMode) {
      // Only mode bit 1 is granted; any other request gets 0, and subscribeActual then runs drain.
      if ((fuseMode & 1) != 0) {
        fusionEnabled = true;
        return 1;
      }
      return 0;
    }

    @Nullable
    @Override
    public T poll() {
      if (cleared) {
        return null;
      }

      // The first poll skips hasNext because subscribeActual already found an item; later calls
      // set cleared when the iterator runs out, so isEmpty reports true from then on.
      if (!started) {
        started = true;
      } else if (!iterator.hasNext()) {
        cleared = true;
        return null;
      }

      return ObjectHelper.requireNonNull(iterator.next(), "The iterator returned a null value");
    }

    @Override
    public boolean isEmpty() {
      return cleared;
    }

    @Override
    public void clear() {
      cleared = true;
    }
  }
}
