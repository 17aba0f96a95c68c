/*
 * Emits only the last item from its source. The subscriber requests everything and overwrites
 * value on each onNext. On completion it passes a non-null held value to b(v), or completes empty
 * if nothing is held. An error drops the held value and is forwarded.
 */
package unnamed;

public final class LastOperator<T> extends bq4<T, T> {
    public LastOperator(ci4<T> parent) {
        super(parent);
    }

    @Override
    public void S6(vb7<? super T> downstream) {
        b.R6(new LastSubscriber<T>(downstream));
    }

    public static final class LastSubscriber<T> extends ua5<T> implements hi4<T> {

        private static final long serialVersionUID = -5467847744262967226L;

        public wb7 upstream;

        public LastSubscriber(vb7<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onSubscribe(wb7 s) {
            // Continues only when ya5.k returns true for the current and incoming subscriptions.
            if (ya5.k(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Every item must arrive before the last one is known, so the whole stream is
                // requested at once.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            T v = value;
            if (v != null) {
                this.b(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
