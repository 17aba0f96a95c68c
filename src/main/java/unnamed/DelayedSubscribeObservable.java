/*
 * Delays subscribing to source until other signals. other is subscribed first, and its first
 * onNext or its onComplete subscribes source, whose signals then pass straight to the downstream
 * observer. One DisposableContainer is handed downstream before anything else and collects the
 * handles of both subscriptions, so disposing it cancels whichever is active. An error from other
 * before the trigger ends the downstream with that error instead.
 */
package unnamed;

public final class DelayedSubscribeObservable<T, U> extends SourceObservable<T> {
   public final SubscribableSource<? extends T> source;
   public final SubscribableSource<U> other;

   public DelayedSubscribeObservable(SubscribableSource<? extends T> source, SubscribableSource<U> other) {
      this.source = source;
      this.other = other;
   }

   @Override
   public void subscribeActual(Observer2<? super T> observer) {
      DisposableContainer container = new DisposableContainer();
      observer.onSubscribe(container);
      OtherSubscriber otherSubscriber = new OtherSubscriber(container, observer);
      this.other.subscribe(otherSubscriber);
   }

   public final class OtherSubscriber implements Observer2<U> {
      public final DisposableContainer arbiter;
      public final Observer2<? super T> downstream;
      /**
       * Set once other has triggered or failed; it keeps source from being subscribed twice and
       * sends any later error from other to RxJavaPlugins.
       */
      public boolean done;
      private Disposable upstream;

      public OtherSubscriber(DisposableContainer arbiter, Observer2<? super T> downstream) {
         this.arbiter = arbiter;
         this.downstream = downstream;
      }

      @Override
      public void onComplete() {
         if (!this.done) {
            this.done = true;
            DelayedSubscribeObservable.this.source.subscribe(new SourceSubscriber());
         }

      }

      @Override
      public void onError(Throwable e) {
         if (this.done) {
            RxJavaPlugins.onError(e);
         } else {
            this.done = true;
            this.downstream.onError(e);
         }

      }

      @Override
      public void onNext(U value) {
         // The first item acts as the trigger. The subscription to other is disposed here.
         this.upstream.dispose();
         // The done check inside onComplete makes the trigger fire once, even if other also
         // completes after this item.
         this.onComplete();
      }

      @Override
      public void onSubscribe(Disposable disposable) {
         // Kept so onNext can dispose this subscription; onNext depends on onSubscribe having run
         // first.
         this.upstream = disposable;
         this.arbiter.add(disposable);
      }

      public final class SourceSubscriber implements Observer2<T> {
         @Override
         public void onComplete() {
            OtherSubscriber.this.downstream.onComplete();
         }

         @Override
         public void onError(Throwable e) {
            OtherSubscriber.this.downstream.onError(e);
         }

         @Override
         public void onNext(T value) {
            OtherSubscriber.this.downstream.onNext(value);
         }

         @Override
         public void onSubscribe(Disposable disposable) {
            OtherSubscriber.this.arbiter.add(disposable);
         }
      }
   }
}
