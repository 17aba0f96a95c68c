// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's background task bound to a host (no registry serves it): WeakAsyncTask under the SDK's other method names. */
public abstract class BoundAsyncTask<P, G, R, T> extends WeakAsyncTask<P, G, R, T> {
    protected BoundAsyncTask(T host) { super(host); }

    public void onPreExecute(T host) {
    }

    public abstract R doInBackground(T host, P... params);

    public void onPostExecute(T host, R result) {
    }

    @Override
    public final void beforeExecute(T host) { onPreExecute(host); }

    @Override
    public final R runInBackground(T host, P... params) { return doInBackground(host, params); }

    @Override
    public final void afterExecute(T host, R result) { onPostExecute(host, result); }
}
