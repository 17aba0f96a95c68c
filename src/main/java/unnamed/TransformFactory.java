/*
 * Single-method contract mapping a TransformInput and TransformOptions to a TransformResult.
 */
package unnamed;

public interface TransformFactory {

    TransformResult transform(TransformInput input, TransformOptions options);
}
