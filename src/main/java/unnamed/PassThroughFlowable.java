/*
 * Flowable operator that adds no behaviour: each subscriber is subscribed straight to the upstream
 * source.
 */
package unnamed;

public final class PassThroughFlowable<T> extends UpstreamFlowable<T, T> {

    public PassThroughFlowable(FlowableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(DownstreamSubscriber<? super T> s) {
        source.subscribe(s);
    }
}
