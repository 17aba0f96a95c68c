/*
 * Single-method contract that builds a Vector2 from two float coordinates.
 */
package unnamed;

public interface PointFactory {

    Vector2 createVector(float x, float y);
}
