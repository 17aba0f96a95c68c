/*
 * A shared singleton whose subscribers receive only onSubscribe with EmptyDisposable.NEVER.
 */
package unnamed;

public final class NeverObservable extends AbstractObservable<Object> {
   public static final NeverObservable INSTANCE = new NeverObservable();

   @Override
   public void subscribeActual(SubscriptionObserver<? super Object> observer) {
      observer.onSubscribe(EmptyDisposable.NEVER);
   }
}
