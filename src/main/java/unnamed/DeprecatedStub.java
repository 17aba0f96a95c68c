/*
 * Subclass of oh7 that cannot be instantiated and whose a() returns null.
 */
package unnamed;

@Deprecated
public final class DeprecatedStub extends oh7 {
  private DeprecatedStub() {
    throw new IllegalStateException("No instances!");
  }

  @Override
  public oh7.a a() {
    return null;
  }
}
