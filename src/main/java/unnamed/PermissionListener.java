package unnamed;

/**
 * The answer to one runtime permission request: allowed, refused, or refused with "don't ask
 * again".
 */
public interface PermissionListener {
    void onRequestAllow(String permissionName);

    void onRequestRefuse(String permissionName);

    void onRequestNoAsk(String permissionName);
}
