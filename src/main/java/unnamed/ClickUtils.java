package unnamed;

/** ClickGuard under another name. */
public class ClickUtils extends ClickGuard {
}
