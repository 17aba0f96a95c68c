package unnamed;

/**
 * A panel item that inserts its text (an emoji) into the post.
 */
public class TextItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
