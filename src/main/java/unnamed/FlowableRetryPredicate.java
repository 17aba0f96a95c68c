/*
 * Mirrors an upstream publisher and resubscribes to it after an error, as long as a retry budget
 * remains and a predicate accepts the error. subscribeActual gives the downstream one
 * SubscriptionArbiter and then starts the first upstream subscription. Every upstream subscription
 * and every forwarded item is reported to that arbiter. The inner subscriber's AtomicInteger value
 * counts pending subscribe requests. Because of that count, a retry requested while a subscription
 * is still being set up is handled by the running loop instead of by recursion.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class FlowableRetryPredicate<T> extends FlowableBase<T, T> {
    public final Predicate<? super Throwable> predicate;
    /**
     * Number of resubscriptions allowed. Long.MAX_VALUE is never decremented, so it means
     * unlimited retries.
     */
    public final long retryCount;

    public FlowableRetryPredicate(Publisher3<T> source, long retryCount, Predicate<? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
        this.retryCount = retryCount;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        SubscriptionArbiter subscriptionArbiter = new SubscriptionArbiter();
        // The downstream is handed the arbiter once, before any upstream subscribe, so it keeps
        // the same subscription object across all resubscriptions.
        subscriber.onSubscribe(subscriptionArbiter);
        new RetryPredicateSubscriber(subscriber, this.retryCount, this.predicate, subscriptionArbiter, source).subscribeNext();
    }

    public static final class RetryPredicateSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T> {
        private static final long serialVersionUID = -7098360935104053232L;
        public final Subscriber2<? super T> actual;
        public final SubscriptionArbiter arbiter;
        public final Publisher2<? extends T> source;
        public final Predicate<? super Throwable> predicate;
        /**
         * Mutated only in onError.
         */
        public long remaining;

        public RetryPredicateSubscriber(Subscriber2<? super T> actual, long remaining, Predicate<? super Throwable> predicate, SubscriptionArbiter subscriptionArbiter,
                                        Publisher2<? extends T> source) {
            this.actual = actual;
            this.arbiter = subscriptionArbiter;
            this.source = source;
            this.predicate = predicate;
            this.remaining = remaining;
        }

        public void subscribeNext() {
            // Only the call that moves the counter up from 0 runs the loop. Nested calls just
            // increment the counter and return. For example, an error raised inside
            // source.subscribe calls subscribeNext and raises the count to 2. addAndGet(-1) then
            // leaves 1, so the loop subscribes once more.
            if (getAndIncrement() == 0) {
                int missed = 1;
                do {
                    // When arbiter.c() returns true, the loop exits without subscribing again.
                    if (!this.arbiter.c()) {
                        this.source.subscribe(this);
                        // Subtracts the requests already served; a non-zero result means more
                        // arrived meanwhile.
                        missed = addAndGet(-missed);
                    } else {
                        return;
                    }
                } while (missed != 0);

            }
        }

        @Override
        public void onComplete() {
            this.actual.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            long remaining = this.remaining;
            // Trace with remaining 2: the first and second errors may retry, leaving 1 and then 0.
            // The third error sees 0 and is forwarded, so a budget of n allows n retries.
            if (remaining != Long.MAX_VALUE) {
                this.remaining = remaining - 1;
            }
            // The old value is tested, so the error that finds the budget empty is forwarded
            // without asking the predicate.
            if (remaining == 0) {
                this.actual.onError(throwable);
                return;
            }
            boolean retry;
            try {
                retry = this.predicate.test(throwable);
            } catch (Throwable predicateError) {
                // If the predicate throws, Exceptions2.throwIfFatal sees the error first.
                // Otherwise the original error and the predicate's error go downstream together,
                // and no retry happens.
                Exceptions2.throwIfFatal(predicateError);
                this.actual.onError(new CompositeException(throwable, predicateError));
                return;
            }
            if (retry) {
                subscribeNext();
            } else {
                this.actual.onError(throwable);
            }
        }

        @Override
        public void onNext(T t) {
            this.actual.onNext(t);
            // Called once per item, after the downstream has received it.
            this.arbiter.e(1);
        }

        @Override
        public void onSubscribe(Subscription2 subscription) {
            // Each resubscription's new upstream subscription is passed to the same arbiter.
            this.arbiter.f(subscription);
        }
    }
}
