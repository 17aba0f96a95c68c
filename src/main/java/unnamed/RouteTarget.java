/*
 * Tree node that holds a destination and a title, and passes itself to a TreeVisitor.
 * getDescription formats both fields, e.g. "destination=a, title=b". Nulls print as "null".
 */
package unnamed;

public class RouteTarget extends TreeNode {
    private String destination;
    private String title;

    public RouteTarget() {

    }

    @Override
    public void accept(TreeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getDescription() {
        return "destination=" + this.destination + ", title=" + this.title;
    }

    public String getDestination() {
        return this.destination;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RouteTarget(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }
}
