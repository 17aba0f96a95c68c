package unnamed;

/** The app's cache of saved objects: AppPreferences. */
public class CacheManager {

    public static AppPreferences getInstance() {
        return AppPreferences.getInstance();
    }
}
