package unnamed;

/** UserSession under another name. */
public class UserHelper extends UserSession {
}
