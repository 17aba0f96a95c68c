/*
 * Reads the digits of an EAN-8 row in two halves. It decodes four digits, finds the middle guard,
 * then decodes four more. Each digit is appended to the result as a character. The offset moves
 * past every digit by the total width of its counted runs, and decodeMiddle returns the offset
 * just past the last digit read.
 */
package unnamed;

/**
 * Implements decoding of the EAN-8 UPC/EAN format.
 */
public final class EAN8Reader extends UpcEanReaderBase {

  private final int[] counters = new int[4];

  @Override
  public int decodeMiddle(ParseContext row,
                             int[] startRange,
                             StringBuilder result) throws NotFoundException {


    // The shared counters array is reset here and refilled by decodeDigit for each digit, so one
    // instance must not decode two rows at once.
    final int[] counters = this.counters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.getSize();
    int rowOffset = startRange[1];

    // The loop stops early if the offset reaches the row end, so fewer than four digits may be
    // appended.
    for (int x = 0; x < 4 && rowOffset < end; x++) {
      int bestMatch = UpcEanReaderBase.decodeDigit(row, counters, rowOffset, UpcEanReaderBase.DIGIT_PATTERNS);
      result.append((char) ('0' + bestMatch));
      for (int counter : counters) {
        // The offset advances by the summed run widths of the digit just read. For counters
        // {3,2,1,1}, it moves 7 modules.
        rowOffset += counter;
      }
    }

    // The second half starts where the middle guard pattern ends.
    int[] middleRange = UpcEanReaderBase.findGuardPattern(row, rowOffset, true, UpcEanReaderBase.MIDDLE_PATTERN);
    rowOffset = middleRange[1];

    for (int x = 0; x < 4 && rowOffset < end; x++) {
      int bestMatch = UpcEanReaderBase.decodeDigit(row, counters, rowOffset, UpcEanReaderBase.DIGIT_PATTERNS);
      result.append((char) ('0' + bestMatch));
      for (int counter : counters) {
        rowOffset += counter;
      }
    }

    return rowOffset;
  }

  @Override
  public BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.EAN_8;
  }

}
