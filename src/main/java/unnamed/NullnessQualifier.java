/*
 * Documented type-use annotation kept at runtime, meta-annotated with k17 naming jt6 and it6, and
 * with l17 listing explicit lower and upper bounds.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@k17(value = {jt6.class, it6.class})
@Documented
@l17({n17.EXPLICIT_LOWER_BOUND, n17.EXPLICIT_UPPER_BOUND})
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullnessQualifier {
}
