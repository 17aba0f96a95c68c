/*
 * Declares one lookup that maps a Class to a ResolvedType.
 */
package unnamed;

public interface TypeResolver {
   ResolvedType resolve(Class<?> clazz);
}
