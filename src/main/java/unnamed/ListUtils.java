/*
 * Null-tolerant list helpers that always return a new ArrayList and never change the list passed
 * in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** List helpers; a null list counts as empty. */
public class ListUtils {

    /**
     * Order is kept and one result is added per element, including null results from the mapper. A
     * null list gives an empty list.
     */
    public static <T, R> List<R> map(List<T> list, Function<? super T, ? extends R> mapper) {
        List<R> out = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                out.add(mapper.apply(item));
            }
        }
        return out;
    }

    public static <T, R> List<R> mapList(List<T> list, Function<? super T, ? extends R> mapper) {
        return map(list, mapper);
    }

    /**
     * Returns a shallow copy, so later changes to the copy do not touch the source.
     */
    public static <T> ArrayList<T> toArrayList(List<? extends T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The list without its null entries. */
    public static <T> List<T> flatten(List<? extends T> list) {
        // Nested lists are not flattened here. Only null elements are dropped, so [a, null, b]
        // gives [a, b].
        List<T> out = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    out.add(item);
                }
            }
        }
        return out;
    }
}
