// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's forwarder of its log lines to an app listener (no registry serves it). */
public class LogDispatcher {
    public interface Listener {
        void onLog(String msg);
    }

    private static final LogDispatcher INSTANCE = new LogDispatcher();
    private volatile Listener listener;

    public static LogDispatcher getInstance() { return INSTANCE; }

    public void setListener(Listener listener) { this.listener = listener; }

    public void dispatch(String msg) {
        Listener l = listener;
        if (l != null) l.onLog(msg);
    }
}
