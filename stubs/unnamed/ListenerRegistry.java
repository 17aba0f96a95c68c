// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's holder of the app's device-info listener (no registry serves it). */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private DataListener listener;

    public static ListenerRegistry getInstance() { return INSTANCE; }

    public DataListener getListener() { return listener; }

    public void setListener(DataListener listener) { this.listener = listener; }
}
