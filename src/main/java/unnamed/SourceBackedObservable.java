package unnamed;


import io.reactivex.rxjava3.core.Observable;
/**
 * Abstract base class for observables that are based on an upstream source.
 *
 * @param <T> the upstream value type
 * @param <U> the downstream value type
 */
public abstract class SourceBackedObservable<T, U> extends Observable<U> implements HasUpstreamSource<T> {

    /**
     * Fixed at construction and exposed through the final source(), so subclasses cannot
     * substitute it.
     */
    public final ObservableSource2<T> source;

    public SourceBackedObservable(ObservableSource2<T> source) {
        this.source = source;
    }

    @Override
    public final ObservableSource2<T> source() {
        return source;
    }
}
