package unnamed;

/**
 * Switches of optional screen entries. privacyEntry: 1 shows the chat menu's privacy entry, 0
 * hides it.
 */
public class FeatureSwitch {

    public static int privacyEntry() {
        return 1;
    }
}
