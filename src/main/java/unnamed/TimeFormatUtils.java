package unnamed;

/** CommonUtils' time texts under another name (formatSeconds). */
public class TimeFormatUtils extends CommonUtils {
}
