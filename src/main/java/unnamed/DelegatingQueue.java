/*
 * Abstract Queue whose five queue operations each call the same method on the queue from
 * delegate(), so a subclass supplies only that queue and overrides what it changes. Three helpers
 * turn exception-throwing operations into false or null results.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Queue;

import javax.annotation.CheckForNull;

/**
 * Queue that forwards all calls to the queue returned by {@link #delegate()}.
 */
@NullableElementsMarker
@CompatibleMarker
public abstract class DelegatingQueue<E> extends DelegatingCollection<E> implements Queue<E> {

    @Override
    public abstract Queue<E> delegate();

    @Override
    @IgnoredReturnMarker
    public boolean offer(@NullableTypeMarker E e) {
        return delegate().offer(e);
    }

    @Override
    @NullableTypeMarker
    @IgnoredReturnMarker
    public E remove() {
        return delegate().remove();
    }

    @Override
    @CheckForNull
    @IgnoredReturnMarker
    public E poll() {
        return delegate().poll();
    }

    @Override
    @NullableTypeMarker
    public E element() {
        return delegate().element();
    }

    @Override
    @CheckForNull
    public E peek() {
        return delegate().peek();
    }

    /**
     * Returns false instead of throwing when add refuses the element with IllegalStateException,
     * as a capacity-bound queue does; other exceptions still propagate.
     */
    public boolean tryAdd(@NullableTypeMarker E e) {
        try {
            return add(e);
        } catch (IllegalStateException ignored) {
            return false;
        }
    }

    /**
     * Because elements may be null, a null result can mean either an empty queue or a null head.
     */
    @CheckForNull
    public E elementOrNull() {
        try {
            return element();
        } catch (NoSuchElementException ignored) {
            return null;
        }
    }

    @CheckForNull
    public E removeOrNull() {
        try {
            return remove();
        } catch (NoSuchElementException ignored) {
            return null;
        }
    }
}
