/*
 * Interface for a character source exposing size, end characters, comparison and buffer
 * application.
 */
package unnamed;

public interface CharSource {
    void apply(TextBuffer first, TextBuffer second, int count);

    char firstChar();

    int compare(SequenceSource left, SequenceSource right);

    int size();

    char lastChar();
}
