// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: builds a query over a Box (no conditions are used here).
package io.objectbox.query;

import io.objectbox.Box;

public class QueryBuilder<T> {
    private final Box<T> box;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public Query<T> build() {
        return new Query<>(box);
    }
}
