/*
 * Base for a doubly linked list that hangs from a sentinel head node holding null. add and remove
 * reject null items and handle an empty list themselves: add links the new node directly after
 * head, and remove returns false. Otherwise they hand the first real node to the subclass's
 * addAfter or removeFrom, which decide where items go or how they are found.
 */
package unnamed;

/**
 * 通用双链表的处理类
 * @param <N> 元素类型
 */
public abstract class NodeChain<N> {

    /**
     * 链表的头节点，不做实际的处理元素，只设置next，指向第一个节点
     */
    public Node<N> head;

    public NodeChain() {
        head = new Node<N>(null);
    }

    /**
     * 在链表中查找，并删除对应的节点，元素不可为空
     */
    public boolean remove(N item) {
        if (item == null) {
            throw new IllegalArgumentException("del item is error");
        }
        Node<N> first = head.next;
        if (first == null) {
            return false;
        }

        return removeFrom(first, item);
    }

    public void printList() {
        Node<N> f = head.next;

        while (f != null) {
            System.out.println("" + f.item);
            f = f.next;
        }
        System.out.println("-------------------------");
    }

    /**
     * 利用首节点查找并删除节点的方法，留给子类实现
     */
    public abstract boolean removeFrom(Node<N> first, N item);

    /**
     * 向链表中添加新的元素
     */
    public boolean add(N item) {
        if (item == null) {
            throw new IllegalArgumentException("add item is error");
        }

        Node<N> first = head.next;
        if (first == null) {
            Node<N> node = new Node<N>(item);
            insertHead(node);
            return true;
        }
        return addAfter(first, item);
    }

    /**
     * 利用首节点添加元素的抽象方法，留给子类实现
     */
    public abstract boolean addAfter(Node<N> first, N item);

    /**
     * 插入首部，不做友好处理
     */
    public void insertHead(Node<N> node) {
        // Replaces head.next without linking any earlier first node into the new one. add calls
        // this only when the list is empty.
        head.next = node;
        node.prev = head;
    }

    public static class Node<E> {
        public Node<E> prev;
        public Node<E> next;
        public E item;

        public Node(E item) {
            this.item = item;
        }
    }
}
