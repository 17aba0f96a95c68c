/*
 * Collection contract that redeclares the inherited methods and adds per-element occurrence
 * operations: add2, remove2, count and two setCount forms. It also offers two views, one of
 * distinct elements and one of Entry2 pairs of element and count.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

@CompatibleMarker
@NullableElementsMarker
public interface Multiset<E> extends Collection<E> {
    /**
     * CanIgnoreReturnValue marks mutators whose result callers may drop, and the element
     * parameters carry nullability annotations.
     */
    @CanIgnoreReturnValue
    @Override
    boolean add(@NullableTypeMarker E element);

    @CanIgnoreReturnValue
    @Override
    boolean remove(@CheckForNull Object element);

    Set<E> elementSet();

    Set<Entry2<E>> entrySet();

    @Override
    boolean equals(@CheckForNull Object object);

    @Override
    int hashCode();

    @Override
    String toString();

    @Override
    Iterator<E> iterator();

    @Override
    int size();

    @Override
    boolean contains(@CheckForNull Object element);

    @Override
    boolean containsAll(Collection<?> elements);

    @CanIgnoreReturnValue
    @Override
    boolean removeAll(Collection<?> elements);

    @CanIgnoreReturnValue
    @Override
    boolean retainAll(Collection<?> elements);

    @CanIgnoreReturnValue
    int add2(@NullableTypeMarker E element, int occurrences);

    /**
     * The element is typed Object rather than E, with ExpectedType recording the intended type, so
     * any reference compiles here.
     */
    @CanIgnoreReturnValue
    int remove2(
            @CheckForNull @ExpectedType("E") Object element, int occurrences);

    int count(@CheckForNull @ExpectedType("E") Object element);

    @CanIgnoreReturnValue
    int setCount(@NullableTypeMarker E element, int count);

    /**
     * This setCount overload takes both an old and a new count and returns boolean instead of int.
     */
    @CanIgnoreReturnValue
    boolean setCount(@NullableTypeMarker E element, int oldCount, int newCount);

    interface Entry2<E> {
        @NullableTypeMarker
        E getElement();

        int getCount();

        @Override
        boolean equals(@CheckForNull Object o);

        @Override
        int hashCode();

        @Override
        String toString();
    }
}
