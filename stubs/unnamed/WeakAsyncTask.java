// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the QN/Yolanda scale SDK's background task bound weakly to an owner (no registry serves it): beforeExecute and
 * afterExecute run on the main thread, runInBackground on a worker, each skipped once the owner is gone.
 */
public abstract class WeakAsyncTask<P, G, R, T> {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private final WeakReference<T> owner;

    protected WeakAsyncTask(T owner) { this.owner = new WeakReference<>(owner); }

    public void beforeExecute(T owner) {
    }

    public abstract R runInBackground(T owner, P... params);

    public void afterExecute(T owner, R result) {
    }

    @SafeVarargs
    public final void execute(P... params) {
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        T o = owner.get();
        if (o != null) beforeExecute(o);
        WORKER.execute(() -> {
            T t = owner.get();
            if (t == null) return;
            R r = runInBackground(t, params);
            main.post(() -> {
                T t2 = owner.get();
                if (t2 != null) afterExecute(t2, r);
            });
        });
    }
}
