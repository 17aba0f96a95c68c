/*
 * Holds one nr3 in an atomic reference, and b() reports it as disposed once that reference equals
 * the xs3.DISPOSED sentinel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<nr3> implements op3, nr3 {
    private static final long serialVersionUID = -7545121636549663526L;

    @Override
    public boolean b() {
        return get() == xs3.DISPOSED;
    }

    @Override
    public void d(nr3 disposable) {
        xs3.g(this, disposable);
    }

    @Override
    public void dispose() {
        xs3.a(this);
    }

    @Override
    public void onComplete() {
        // Completion and error both store the DISPOSED sentinel with lazySet; an error is also
        // wrapped in xr3 and passed to ng4.Y.
        lazySet(xs3.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(xs3.DISPOSED);
        ng4.Y(new xr3(e));
    }
}
