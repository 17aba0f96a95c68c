/*
 * Declares setters for an expanded flag and a target height, plus a height getter.
 */
package unnamed;

public interface Expandable {
    public void setExpanded(boolean expanded);
    public void setTargetHeight(int targetHeight);
    public int getHeight();
}
