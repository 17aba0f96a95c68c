/*
 * Holds one int and tests single bits of it: masks 1, 2, 4, and 0x80000000, which is set only when
 * flags is negative.
 */
package unnamed;

public class BitFlags {
  private int flags;

  public int getFlags() {
    return flags;
  }

  public boolean isFlag2() {
    return (flags & 2) != 0;
  }

  public boolean isFlag1() {
    return (flags & 1) != 0;
  }

  public boolean isFlag4() {
    return (flags & 4) != 0;
  }
  
  public boolean isHighBitSet() {
    return (flags & 0x80000000) != 0;
  }

  public void setFlags(int v) {
    this.flags = v;
  }
}
