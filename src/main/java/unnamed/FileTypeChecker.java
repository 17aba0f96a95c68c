package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The document types a chat can send (Office, PDF, text, archives) and the icon shown for each.
 * Takes either an extension or a file name.
 */
public class FileTypeChecker {
    private static final List<String> SUPPORTED = Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "zip", "rar");

    private static String extension(String nameOrExt) {
        if (nameOrExt == null) {
            return "";
        }
        return nameOrExt.substring(nameOrExt.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isSupported(String nameOrExt) {
        return SUPPORTED.contains(extension(nameOrExt));
    }

    public static boolean isSupportedFile(String name) {
        return isSupported(name);
    }

    /** The icon of a file type on the app's server: word, excel, ppt, pdf, txt or zip. */
    public static String getIconUrl(String nameOrExt) {
        String ext = extension(nameOrExt);
        String kind = ext.startsWith("doc") ? "word" : ext.startsWith("xls") ? "excel" : ext.startsWith("ppt") ? "ppt"
                : ext.equals("pdf") || ext.equals("txt") ? ext : "zip";
        return HttpManager.baseUrl() + "files/icon_" + kind + ".png";
    }
}
