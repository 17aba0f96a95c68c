/*
 * Exposes the latest value of an ObservableSource as an Iterable. Each iterator() call subscribes
 * a fresh subscriber seeded with initialValue, so every iterator has its own subscription. The
 * subscriber keeps a single slot that onNext, onError and onComplete overwrite, so values can be
 * replaced before the iterator reads them. The iterator reads that slot in hasNext and next, using
 * NotificationLite to tell the stored kinds apart.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ValueIterable<T> implements Iterable<T> {
    public final ObservableSource<T> source;
    public final T initialValue;

    public ValueIterable(ObservableSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    @Override
    public Iterator<T> iterator() {
        // Subscribes before returning the iterator, so the source may already have updated the
        // slot by the first read.
        ValueIterable.LatestValueSubscriber<T> latestValueSubscriber = new ValueIterable.LatestValueSubscriber(this.initialValue);
        this.source.a(latestValueSubscriber);
        return latestValueSubscriber.iterator2();
    }

    public static final class LatestValueSubscriber<T> extends DisposableSubscriber<T> {
        /**
         * Volatile so that writes from the source's thread are seen by the thread iterating.
         */
        public volatile Object latest;

        public LatestValueSubscriber(T t) {
            // The seed gives the iterator something to read before the source emits.
            this.latest = NotificationLite.p(t);
        }

        public ValueIterable.LatestValueSubscriber<T>.LatestValueIterator iterator2() {
            return new LatestValueIterator();
        }

        @Override
        public void onComplete() {
            this.latest = NotificationLite.e();
        }

        @Override
        public void onError(Throwable throwable) {
            this.latest = NotificationLite.g(throwable);
        }

        @Override
        public void onNext(T t) {
            this.latest = NotificationLite.p(t);
        }

        public final class LatestValueIterator implements Iterator<T> {
            private Object value;

            @Override
            public boolean hasNext() {
                // hasNext keeps the snapshot it tested, so the following next uses that same
                // notification even if latest has changed in the meantime.
                Object obj = this.value = LatestValueSubscriber.this.latest;
                return !NotificationLite.l(obj);
            }

            @Override
            public T next() {
                try {
                    // When next is called without hasNext, it reads latest itself.
                    if (this.value == null) {
                        this.value = LatestValueSubscriber.this.latest;
                    }
                    if (!NotificationLite.l(this.value)) {
                        if (NotificationLite.n(this.value)) {
                            throw ExceptionHelper.i(NotificationLite.i(this.value));
                        }
                        T object = NotificationLite.k(this.value);
                        return object;
                    }
                    throw new NoSuchElementException();
                } finally {
                    // Clears the snapshot on every path, so each later next reads latest afresh.
                    // For example, hasNext followed by two next calls: the second next reads a new
                    // value.
                    this.value = null;
                }
            }

            @Override
            public void remove() {
                // Removal is never supported.
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
