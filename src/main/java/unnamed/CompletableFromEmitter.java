/*
 * Turns a callback (fi7<ih7>) into a hh7.j0 source. call wraps the subscriber in an emitter, hands
 * the emitter to the subscriber through s.b, and only then runs the callback. Anything the
 * callback throws goes through xh7.e and then to the emitter's onError. The emitter's
 * AtomicBoolean flag lets only the first of a(), onError and o() act, and all three call
 * resource.o().
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CompletableFromEmitter implements hh7.j0 {

    public final fi7<ih7> a;

    public CompletableFromEmitter(fi7<ih7> source) {
        this.a = source;
    }

    @Override
    public void call(jh7 s) {
        a emitter = new a(s);
        s.b(emitter);
        try {
            a.call(emitter);
        } catch (Throwable e) {
            xh7.e(e);
            emitter.onError(e);
        }
    }

    public static final class a
            extends AtomicBoolean
            implements ih7, sh7 {
        private static final long serialVersionUID = 5539301318568668881L;

        public final jh7 actual;

        public final np7 resource;

        public a(jh7 actual) {
            this.actual = actual;
            this.resource = new np7();
        }

        @Override
        public void a() {
            // Completion reaches the subscriber only if nothing has ended the emitter first, and
            // resource.o() runs even if the subscriber throws.
            if (compareAndSet(false, true)) {
                try {
                    actual.a();
                } finally {
                    resource.o();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (compareAndSet(false, true)) {
                try {
                    actual.onError(t);
                } finally {
                    resource.o();
                }
            } else {
                // An error that arrives after the emitter has ended goes to xs7.I and not to the
                // subscriber.
                xs7.I(t);
            }
        }

        @Override
        public void d(sh7 s) {
            resource.d(s);
        }

        @Override
        public void g(fh7.b c) {
            d(new rk7.d(c));
        }

        @Override
        public boolean n() {
            return get();
        }

        @Override
        public void o() {
            if (compareAndSet(false, true)) {
                resource.o();
            }
        }
    }
}
