/*
 * Static factory signatures on an ImmutableSortedMapBase subclass, each of which throws
 * UnsupportedOperationException immediately. They cover two builder methods, of overloads for one
 * through ten pairs, and ofEntries. K carries no bound, so any key type compiles against them.
 * Deprecated makes call sites warn at compile time, the DoNotUse messages point to naturalOrder,
 * Comparable keys or copyOf, and a call that still goes through fails at run time without reading
 * its arguments.
 */
package unnamed;

import java.util.Map;

/**
 * 排序map中不支持的工厂方法，调用时都会抛出UnsupportedOperationException
 */
@CompatibleMarker
@PlatformMarker
public abstract class SortedMapFactoryGuard<K, V> extends ImmutableSortedMapBase<K, V> {

    @Deprecated
    @DoNotUse("Use naturalOrder")
    public static <K, V> FrozenSortedMap.Builder<K, V> builder() {
        // The throw comes first, so no FrozenSortedMap.Builder is ever returned.
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @DoNotUse("Use naturalOrder (which does not accept an expected size)")
    public static <K, V> FrozenSortedMap.Builder<K, V> builderWithExpectedSize(int expectedSize) {
        // expectedSize is never read, so even a negative size gets UnsupportedOperationException
        // rather than IllegalArgumentException.
        throw new UnsupportedOperationException();
    }
 

    /**
     * 当有一个key和value
     */
    @Deprecated
    @DoNotUse("Pass a key of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(K k1, V v1) {
        // The pair is ignored, so a null key or value causes no NullPointerException before this
        // throw.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有两个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(K k1, V v1, K k2, V v2) {
        // No duplicate-key check happens: equal k1 and k2 still produce only
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有3个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1, V v1, K k2, V v2, K k3, V v3) {
        // Key order is never examined, so out-of-order keys fail in the same way.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有4个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4) {
        // The exception is built with the no-argument constructor, so getMessage() returns null.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有5个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1,
            V v1,
            K k2,
            V v2,
            K k3,
            V v3,
            K k4,
            V v4,
            K k5,
            V v5) {
        // The caller evaluates all ten arguments before this throw runs.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有6个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1,
            V v1,
            K k2,
            V v2,
            K k3,
            V v3,
            K k4,
            V v4,
            K k5,
            V v5,
            K k6,
            V v6) {
        // The declared FrozenSortedMap return type is never produced, just as in every overload
        // here.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有7个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1,
            V v1,
            K k2,
            V v2,
            K k3,
            V v3,
            K k4,
            V v4,
            K k5,
            V v5,
            K k6,
            V v6,
            K k7,
            V v7) {
        // The DoNotUse text asks for Comparable keys, which the unbounded K here does not require.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有8个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1,
            V v1,
            K k2,
            V v2,
            K k3,
            V v3,
            K k4,
            V v4,
            K k5,
            V v5,
            K k6,
            V v6,
            K k7,
            V v7,
            K k8,
            V v8) {
        // Eight pairs, with behaviour identical to every other overload in this class.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有9个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1,
            V v1,
            K k2,
            V v2,
            K k3,
            V v3,
            K k4,
            V v4,
            K k5,
            V v5,
            K k6,
            V v6,
            K k7,
            V v7,
            K k8,
            V v8,
            K k9,
            V v9) {
        // No key or value is stored anywhere before the exception is thrown.
        throw new UnsupportedOperationException();
    }

    /**
     * 当有10个key和value
     */
    @Deprecated
    @DoNotUse("Pass keys of type Comparable")
    public static <K, V> FrozenSortedMap<K, V> of(
            K k1,
            V v1,
            K k2,
            V v2,
            K k3,
            V v3,
            K k4,
            V v4,
            K k5,
            V v5,
            K k6,
            V v6,
            K k7,
            V v7,
            K k8,
            V v8,
            K k9,
            V v9,
            K k10,
            V v10) {
        // Ten pairs is the largest fixed-arity overload; beyond that, only the ofEntries varargs
        // form exists here.
        throw new UnsupportedOperationException();
    }

    /**
     * unsupported异常
     */
    @Deprecated
    @DoNotUse("ImmutableSortedMap.ofEntries not currently available; use ImmutableSortedMap.copyOf")
    public static <K, V> FrozenSortedMap<K, V> ofEntries(Map.Entry<? extends K, ? extends V>... entries) {
        // Generic varargs give callers an unchecked-creation warning, and the entries array is
        // never read, even when it is null or empty.
        throw new UnsupportedOperationException();
    }

 
}
