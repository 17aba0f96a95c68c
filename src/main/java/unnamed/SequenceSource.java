/*
 * Read-only view of a sequence's length, emptiness, validity and start.
 */
package unnamed;

public interface SequenceSource {
    int length();

    boolean isEmpty();

    boolean isValid();

    int getStart();
}
