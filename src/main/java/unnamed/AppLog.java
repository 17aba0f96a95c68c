package unnamed;

/** Logger under another name. */
public class AppLog extends Logger {
}
