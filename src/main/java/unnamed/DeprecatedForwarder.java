/*
 * Deprecated subclass that only passes its source to DelegatingWrapper.
 */
package unnamed;

@Deprecated
public final class DeprecatedForwarder extends DelegatingWrapper {
    public DeprecatedForwarder(WrappedSource<?> delegate) {
        super(delegate);
    }
}
