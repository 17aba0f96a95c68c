/*
 * Writes the fixed label "(3103)" for a weight field and reports the given position as the field
 * length.
 */
package unnamed;

public final class Ai3103Decoder extends WeightDecoder {

  public Ai3103Decoder(ParseContext context) {
    super(context);
  }

  @Override
  public void appendAi(StringBuilder buf, int currentPos) {
    buf.append("(3103)");
  }

  @Override
  public int getFieldLength(int currentPos) {
    return currentPos;
  }
}
