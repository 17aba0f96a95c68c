/*
 * Base node of a tree whose children form a doubly linked list: each parent holds its first and
 * last child, and siblings point to each other. Every insertion first unlinks the node from its
 * old position, then splices it in and updates the parent's end pointers, so a node sits in one
 * place at a time. Subclasses supply accept for a TreeVisitor and may override getDescription,
 * which toString shows.
 */
package unnamed;

public abstract class TreeNode {
    private TreeNode parent = null;
    private TreeNode firstChild = null;
    private TreeNode lastChild = null;
    private TreeNode previousSibling = null;
    private TreeNode nextSibling = null;

    public abstract void accept(TreeVisitor visitor);

    public void appendChild(TreeNode node) {
        node.unlink();
        node.setParent(this);
        if (lastChild != null) {
            lastChild.nextSibling = node;
            node.previousSibling = lastChild;
            lastChild = node;
        } else {
            firstChild = node;
            lastChild = node;
        }
    }

    public TreeNode getFirstChild() {
        return firstChild;
    }

    public TreeNode getLastChild() {
        return lastChild;
    }

    public TreeNode getNextSibling() {
        return nextSibling;
    }

    public TreeNode getParent() {
        return parent;
    }

    public TreeNode getPreviousSibling() {
        return previousSibling;
    }

    /**
     * Places node directly after this one under the same parent; when node ends up last, the
     * parent's lastChild is updated, so this node needs a parent.
     */
    public void insertAfter(TreeNode node) {
        node.unlink();
        node.nextSibling = nextSibling;
        if (node.nextSibling != null) {
            node.nextSibling.previousSibling = node;
        }
        node.previousSibling = this;
        nextSibling = node;
        node.parent = parent;
        if (node.nextSibling == null) {
            node.parent.lastChild = node;
        }
    }

    /**
     * Mirror of insertAfter: when node ends up first, this node's parent must exist so its
     * firstChild can be set.
     */
    public void insertBefore(TreeNode node) {
        node.unlink();
        node.previousSibling = previousSibling;
        if (node.previousSibling != null) {
            node.previousSibling.nextSibling = node;
        }
        node.nextSibling = this;
        previousSibling = node;
        node.parent = parent;
        if (node.previousSibling == null) {
            node.parent.firstChild = node;
        }
    }

    public void prependChild(TreeNode newChild) {
        newChild.unlink();
        newChild.setParent(this);
        if (firstChild != null) {
            firstChild.previousSibling = newChild;
            newChild.nextSibling = firstChild;
            firstChild = newChild;
        } else {
            firstChild = newChild;
            lastChild = newChild;
        }
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    /**
     * Repairs the neighbours first: with no previous sibling the parent's firstChild moves to the
     * next one, and with no next sibling its lastChild moves back; then all three links are
     * cleared.
     */
    public void unlink() {
        if (previousSibling != null) {
            previousSibling.nextSibling = nextSibling;
        } else if (parent != null) {
            parent.firstChild = nextSibling;
        }

        if (nextSibling != null) {
            nextSibling.previousSibling = previousSibling;
        } else if (parent != null) {
            parent.lastChild = previousSibling;
        }

        parent = null;
        nextSibling = null;
        previousSibling = null;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{" + this.getDescription() + "}";
    }

    public String getDescription() {
        return "";
    }
}
