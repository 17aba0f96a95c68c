// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is not served for this machine: marks generated internals.
package io.objectbox.annotation.apihint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
