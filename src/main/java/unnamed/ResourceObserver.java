/*
 * Observer base that stores its upstream subscription once in an AtomicReference and keeps extra
 * resources in a CompositeDisposable. isDisposed checks only the subscription, so added resources
 * do not affect it.
 */
package unnamed;


import org.jetbrains.annotations.NotNull;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements Observer2<T>, DisposableResource {

    private final AtomicReference<DisposableResource> subscription = new AtomicReference<>();

    private final CompositeDisposable resources = new CompositeDisposable();

    public final void addResource(@NotNull DisposableResource resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper2.isDisposed(subscription.get());
    }

    @Override
    public final void onSubscribe(DisposableResource resource) {
        // onStart runs only when setOnce returns true for this resource.
        if (ConsumerHelper.setOnce(this.subscription, resource, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        // A false result leaves the added resources untouched, so they are released only by the
        // call that disposes the subscription.
        if (DisposableHelper2.dispose(subscription)) {
            resources.dispose();
        }
    }

    /**
     * 初始化工作
     */
    public void onStart() {

    }
}
