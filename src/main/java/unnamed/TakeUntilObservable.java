/*
 * Re-subscribes to the source each time it completes, until stopper returns true, and then
 * completes the downstream; items and errors pass straight through. One SequentialDisposable is
 * given downstream, and each new subscription's handle replaces the previous one in it, so
 * disposing reaches the current run. A stopper that throws ends the downstream with that error.
 */
package unnamed;


import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.atomic.AtomicInteger;

public final class TakeUntilObservable<T> extends UpstreamObservable<T, T> {
   public final BooleanSupplier stopper;

   public TakeUntilObservable(Observable<T> source, BooleanSupplier until) {
      super(source);
      this.stopper = until;
   }

   @Override
   public void apply(Observer3<? super T> observer) {
      SequentialDisposable disposable = new SequentialDisposable();
      observer.onSubscribe(disposable);
      (new TakeUntilObserver<>(observer, this.stopper, disposable, this.source)).subscribeNext();
   }

   public static final class TakeUntilObserver<T> extends AtomicInteger implements Observer3<T> {
      private static final long serialVersionUID = -7098360935104053232L;
      public final Observer3<? super T> downstream;
      public final SequentialDisposable upstream;
      public final ObservableSource<? extends T> source;
      public final BooleanSupplier stopper;

      public TakeUntilObserver(Observer3<? super T> actual, BooleanSupplier until, SequentialDisposable disposable, ObservableSource<? extends T> source) {
         this.downstream = actual;
         this.upstream = disposable;
         this.source = source;
         this.stopper = until;
      }

      @Override
      public void onComplete() {
         boolean stop;
         try {
            stop = this.stopper.getAsBoolean();
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            this.downstream.onError(e);
            return;
         }

         if (stop) {
            this.downstream.onComplete();
         } else {
            this.subscribeNext();
         }

      }

      @Override
      public void onError(Throwable t) {
         this.downstream.onError(t);
      }

      @Override
      public void onNext(T t) {
         this.downstream.onNext(t);
      }

      @Override
      public void onSubscribe(Disposable handle) {
         this.upstream.replace(handle);
      }

      public void subscribeNext() {
         // The AtomicInteger counts pending resubscriptions so that a source completing
         // synchronously inside subscribe does not recurse, because the nested call only
         // increments. Example: the count goes 0 to 1 and the source is subscribed; a synchronous
         // completion bumps it to 2 and returns; addAndGet(-1) leaves 1, so the loop subscribes
         // again, and it stops once the count reaches 0.
         if (this.getAndIncrement() == 0) {
            int missed = 1;

            do {
               this.source.subscribe(this);
               missed = this.addAndGet(-missed);
            } while(missed != 0);

         }
      }
   }
}
