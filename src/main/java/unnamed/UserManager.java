package unnamed;

/** UserSession under another name. */
public class UserManager extends UserSession {
}
