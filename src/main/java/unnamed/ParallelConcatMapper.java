/*
 * Maps a parallel source rail by rail. Each downstream subscriber is replaced by one built by
 * FlatMapFactory from the mapper, prefetch and errorMode, and the source is then subscribed with
 * that array, so the rail count matches the source's parallelism. A null mapper or errorMode is
 * rejected at construction.
 */
package unnamed;


import io.reactivex.rxjava3.functions.Function;
import java.util.Objects;

public final class ParallelConcatMapper<T, R> extends ParallelFlowable<R> {
   public final ParallelFlowable<T> source;
   public final Function<? super T, ? extends Publisher2<? extends R>> mapper;
   public final int prefetch;
   public final ErrorMode errorMode;

   public ParallelConcatMapper(ParallelFlowable<T> source, Function<? super T, ? extends Publisher2<? extends R>> mapper, int prefetch, ErrorMode errorMode) {
      this.source = source;
      Objects.requireNonNull(mapper, "mapper");
      this.mapper = (Function)mapper;
      this.prefetch = prefetch;
      Objects.requireNonNull(errorMode, "errorMode");
      this.errorMode = errorMode;
   }

   @Override
   public int parallelism() {
      return this.source.parallelism();
   }

   @Override
   public void subscribe(Subscriber2<? super R>[] subscribers) {
      Subscriber2[] validated = ParallelFlowableUtils.validate(this, subscribers);
      // Nothing is subscribed unless validateSubscribers accepts the validated array.
      if (this.validateSubscribers(validated)) {
         int count = validated.length;
         Subscriber2[] mapped = new Subscriber2[count];

         for(int i = 0; i < count; ++i) {
            mapped[i] = FlatMapFactory.create(validated[i], this.mapper, this.prefetch, this.errorMode);
         }

         this.source.subscribe(mapped);
      }

   }
}
