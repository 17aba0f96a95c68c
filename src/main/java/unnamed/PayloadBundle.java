package unnamed;

/**
 * Pairs a bit matrix with its result points.
 */
public class PayloadBundle {
  /**
   * Both values are stored as given, and the getters hand out those same references.
   */
  private final BitMatrix header;
  private final ResultPoint[] blocks;

  public PayloadBundle(BitMatrix header, ResultPoint[] blocks) {
    this.header = header;
    this.blocks = blocks;
  }

  public final BitMatrix getHeader() {
    return header;
  }

  public final ResultPoint[] getBlocks() {
    return blocks;
  }

}
