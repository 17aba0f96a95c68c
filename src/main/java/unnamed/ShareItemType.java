package unnamed;

/**
 * Kinds of items in the post keyboard's emoticon panel: sticker emoticons (not inserted as text)
 * and text items (emoji), which are.
 */
public class ShareItemType {
    public static final int EMOTICON = 1;
    public static final int TEXT = 2;
}
