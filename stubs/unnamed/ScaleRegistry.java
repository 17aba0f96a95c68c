// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's registry of the Wi-Fi session of the connected scale (no registry serves it): one while a scale is connected. */
public class ScaleRegistry {
    private static final ScaleRegistry INSTANCE = new ScaleRegistry();
    private final WifiSessionController session = new WifiSessionController();

    public static ScaleRegistry getInstance() { return INSTANCE; }

    public WifiSessionController getSession() { return ScaleLink.command() ? session : null; }
}
