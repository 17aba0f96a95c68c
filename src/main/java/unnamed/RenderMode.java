/*
 * Two render modes: DEFAULT and SIMPLE.
 */
package unnamed;

public enum RenderMode {
    DEFAULT,
    SIMPLE
}
