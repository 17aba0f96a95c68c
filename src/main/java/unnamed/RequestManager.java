/*
 * Collects the disposables of a screen's requests so that one call disposes them all; clear leaves
 * the manager usable for new requests.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/** The requests a screen started, cancelled together. */
public class RequestManager {

    private final CompositeDisposable requests = new CompositeDisposable();

    public void add(Disposable request) {
        // A null request is ignored.
        if (request != null) {
            requests.add(request);
        }
    }

    public void cancelAll() {
        requests.clear();
    }
}
