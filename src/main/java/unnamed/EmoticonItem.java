package unnamed;

/**
 * A sticker emoticon of the panel, known by its name.
 */
public class EmoticonItem {
    private final String name;

    public EmoticonItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
