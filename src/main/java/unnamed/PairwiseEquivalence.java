/*
 * Compares two iterables position by position using elementEquivalence, and hashes one by folding
 * each element's hash into a running product. Two instances are equal when their element
 * equivalences are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

import javax.annotation.CheckForNull;

/**
 * 将元素的 ba1 关系逐对应用于两个 {@link Iterable} 中对应位置元素的等价包装器。
 */
@z91
@m91(serializable = true)
public final class PairwiseEquivalence<E, T extends E> extends ba1<Iterable<T>> implements Serializable {
    private static final long serialVersionUID = 0x1L;
    public final ba1<E> elementEquivalence;

    public PairwiseEquivalence(ba1<E> elementEquivalence) {
        this.elementEquivalence = wa1.E(elementEquivalence);
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        if (object instanceof PairwiseEquivalence) {
            PairwiseEquivalence<?, ?> that = (PairwiseEquivalence<?, ?>) object;
            return this.elementEquivalence.equals(that.elementEquivalence);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return elementEquivalence.hashCode() ^ 0x46a3eb07;
    }

    @Override
    public boolean a(Iterable<T> iterableA, Iterable<T> iterableB) {
        Iterator<T> ita = iterableA.iterator();
        Iterator<T> itb = iterableB.iterator();
        // Stops at the first pair that fails d. Once the shorter iterable runs out, any leftover
        // element makes the result false, so [1, 2] against [1, 2, 3] is false and two empty
        // iterables are true.
        while (ita.hasNext() && itb.hasNext()) {
            if (!elementEquivalence.d(ita.next(), itb.next())) {
                return false;
            }
        }
        return !(ita.hasNext() || itb.hasNext());
    }

    @Override
    public int b(Iterable<T> iterable) {
        int hash = 78721;

        for (T element : iterable) {
            // An empty iterable hashes to 78721; one element gives 78721 * 24943 plus its f value,
            // with int overflow wrapping.
            hash = hash * 24943 + elementEquivalence.f(element);
        }

        return hash;
    }

    @Override
    public String toString() {
        return elementEquivalence + ".pairwise()";
    }
}
