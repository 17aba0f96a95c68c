/*
 * Documented type-use annotation kept at runtime. Its meta-annotations name ju6, the package and
 * primitive type kinds, the exception parameter and STRING.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@k17(ju6.class)
@p17(typeKinds = {m17.PACKAGE, m17.INT, m17.BOOLEAN, m17.CHAR, m17.DOUBLE, m17.FLOAT, m17.LONG, m17.SHORT, m17.BYTE})
@j07(n17.EXCEPTION_PARAMETER)
@g17(x07.STRING)
@m07
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ParameterTypeMarker {
}
