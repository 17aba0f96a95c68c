// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: reads an entity's id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
