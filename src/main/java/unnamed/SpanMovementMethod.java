package unnamed;

/** The movement method for texts with clickable spans: LinkMovementHelper's shared instance. */
public class SpanMovementMethod {

    public static LinkMovementHelper getInstance() {
        return LinkMovementHelper.getInstance();
    }
}
