/*
 * Tree node with a settable name; accept passes the node itself to the visitor's visit method.
 */
package unnamed;

public class NamedNode extends BaseTreeNode {
    private String name;

    @Override
    public void accept(TreeVisitor treeVisitor) {
        treeVisitor.visit(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
