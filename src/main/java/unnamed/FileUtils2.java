package unnamed;

/**
 * File-name helpers.
 */
public class FileUtils2 {
    /** The extension of a path or URL without the dot (query and fragment ignored), "" if none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
