// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: a write or read on the store.
package io.objectbox;

public class Transaction {
    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }
}
