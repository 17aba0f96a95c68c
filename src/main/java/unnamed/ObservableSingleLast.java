/*
 * Emits only the final item of the source. LastObserver overwrites last on each onNext and, when
 * the source completes, passes that item downstream if there is one and then completes. An error
 * drops the held item and is forwarded instead. LastObserver is itself the Disposable handed
 * downstream, and disposing it clears last and disposes the upstream.
 */
package unnamed;


import io.reactivex.rxjava3.disposables.Disposable;
public final class ObservableSingleLast<T> extends UpstreamObservable<T, T> {
   public ObservableSingleLast(ObservableSource<T> source) {
      super(source);
   }

   @Override
   public void apply(Observer3<? super T> observer) {
      this.source.subscribe(new ObservableSingleLast.LastObserver<>(observer));
   }

   public static final class LastObserver<T> implements Observer3<T>, Disposable {
      public final Observer3<? super T> downstream;
      public Disposable upstream;
      public T last;

      public LastObserver(Observer3<? super T> downstream) {
         this.downstream = downstream;
      }

      @Override
      public void dispose() {
         this.last = null;
         this.upstream.dispose();
      }

      public void emitLast() {
         T current = this.last;
         // A source that completes without items yields just onComplete.
         if (current != null) {
            this.last = null;
            this.downstream.onNext(current);
         }

         this.downstream.onComplete();
      }

      @Override
      public boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public void onComplete() {
         this.emitLast();
      }

      @Override
      public void onError(Throwable t) {
         this.last = null;
         this.downstream.onError(t);
      }

      @Override
      public void onNext(T t) {
         this.last = t;
      }

      @Override
      public void onSubscribe(Disposable handle) {
         // Only a handle accepted by DisposableHelper.validate is stored and announced downstream.
         if (DisposableHelper.validate(this.upstream, handle)) {
            this.upstream = handle;
            this.downstream.onSubscribe(this);
         }

      }
   }
}
