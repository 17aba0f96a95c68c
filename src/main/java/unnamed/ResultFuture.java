/*
 * Future that is also an iw0 of the same result type R.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ResultFuture<R> extends Future<R>, iw0<R> {
}
