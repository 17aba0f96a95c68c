/*
 * Combines a variable number of sources by handing one value from each, as an Object array, to
 * zipFunction. subscribeActual first copies the iterable into a growing array; a null entry or an
 * iteration error becomes an error signal. Zero sources complete at once and one source is mapped
 * directly through ZipFunction. Two or more go to a ZipSource.ZipCoordinator that owns one inner
 * observer per source.
 */
package unnamed;

import java.util.Arrays;

public final class SingleZipArray<T, R> extends AbstractObservable<R> {

    public final Iterable<? extends Publisher<? extends T>> zipper;

    public final CheckedFunction<? super Object[], ? extends R> zipFunction;

    public SingleZipArray(Iterable<? extends Publisher<? extends T>> sources, CheckedFunction<? super Object[], ? extends R> zipper1) {
        zipper = sources;
        zipFunction = zipper1;
    }

    @Override
    public void subscribeActual(final ObservableEmitter<? super R> subscriber) {
        int initialCapacity = 8;
        Publisher<? extends T>[] a = new Publisher[initialCapacity];
        int count = 0;
        try {
            for (Publisher<? extends T> pub : zipper) {
                if (pub == null) {
                    EmptyDisposable.error(new NullPointerException("One of the sources is null"), subscriber);
                    return;
                }
                if (count == a.length) {
                    // The array grows by a quarter when full: 8 slots become 10, then 12, then 15.
                    a = Arrays.copyOf(a, count + (count >> 2));
                }
                a[count++] = pub;
            }
        } catch (Throwable ex) {
            // Fatal errors are rethrown by throwIfFatal; all others reach the subscriber as an
            // error.
            Exceptions2.throwIfFatal(ex);
            EmptyDisposable.error(ex, subscriber);
            return;
        }

        if (count == 0) {
            EmptyDisposable.complete(subscriber);
            return;
        } else if (count == 1) {
            a[0].subscribe(
                    new MappedSource.MapObserver<>(subscriber, new ZipFunction()));
            return;
        }

        ZipSource.ZipCoordinator<T, R> parent = new ZipSource.ZipCoordinator<>(subscriber, count, zipFunction);

        // The coordinator goes downstream before any source is subscribed, so a dispose during the
        // loop stops the remaining subscriptions.
        subscriber.onSubscribe(parent);

        for (int i = 0; i < count; i++) {
            if (parent.isDisposed()) {
                return;
            }
            a[i].subscribe(parent.observers[i]);
        }
    }

    // Wraps the single value in an array so the zipper can be applied to one source
    public final class ZipFunction implements CheckedFunction<T, R> {
        @Override
        public R apply(T v) throws Exception {
            return ObjectHelper.requireNonNull(
                    zipFunction.apply(new Object[]{v}), "The zipper returned a null value");
        }
    }
}
