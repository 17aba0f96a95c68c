package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The links a post being written refers to by name: product links (names/links, written
 * "[name##id]") and other links (extraNames/extraLinks, "[name##url]"). When the post is sent,
 * the first free-standing occurrence of each name becomes its link. load() starts a new post
 * with no links.
 */
public class ContentLinkTable {
    public static List<String> names;
    public static List<String> links;
    public static List<String> extraNames;
    public static List<String> extraLinks;

    public static void load() {
        names = new ArrayList<>();
        links = new ArrayList<>();
        extraNames = new ArrayList<>();
        extraLinks = new ArrayList<>();
    }
}
