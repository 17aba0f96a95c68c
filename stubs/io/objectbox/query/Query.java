// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: runs a query over a Box.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;

public class Query<T> {
    private final Box<T> box;

    Query(Box<T> box) {
        this.box = box;
    }

    public List<T> find() {
        return box.getAll();
    }
}
