/*
 * Lays a sequence of 8-bit codewords into a width×height module grid. It sweeps diagonally and
 * writes each codeword as a fixed eight-module shape, with four special shapes near the corners.
 * Each module is one byte, -1 unset, 0 light, 1 dark, read back through isDark or getMatrix. Call
 * placeAll once after construction. It consumes codewords in order, so codewords needs at least as
 * many characters as there are placements. placeBit wraps modules that fall off the grid to the
 * opposite edge.
 */
package unnamed;

import java.util.Arrays;

/**
 * Places encoded codewords into the matrix layout.
 */
public class QrMatrixPlacer {
  
  private final CharSequence codewords;
  private final int width;
  private final int height;
  /**
   * Row-major: module (x, y) lives at y*width + x.
   */
  private final byte[] bits;

  public QrMatrixPlacer(CharSequence codewords, int width, int height) {
    this.codewords = codewords;
    this.width = width;
    this.height = height;

    this.bits = new byte[width * height];
    Arrays.fill(this.bits, (byte) -1); // Initialize with "not set" value
  }

  public final boolean isDark(int x, int y) {
    return bits[y * width + x] == 1;
  }

  public final byte[] getMatrix() {
    return bits;
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }
  
  public final void placeAll() {
    int pos = 0;
    int row = 4;
    int col = 0;

    do {
      /* repeatedly first check for one of the special corner cases, then... */
      if ((row == height) && (col == 0)) {
        placeCorner1(pos++);
      }
      if ((row == height - 2) && (col == 0) && (width % 4 !=0)) {
        placeCorner2(pos++);
      }
      if ((row == height - 2) && (col == 0) && (width % 8 == 4)) {
        placeCorner3(pos++);
      }
      if ((row == height + 4) && (col == 2) && (width % 8 == 0)) {
        placeCorner4(pos++);
      }
      do { /* sweep upward diagonally, inserting successive characters... */
        // Positions already written by a corner shape are skipped without advancing pos.
        if ((row < height) && (col >= 0) && !isMarked(col, row)) {
          placeUtahBlock(row, col, pos++);
        }
        row -= 2;
        col += 2;
      } while (row >= 0 && (col < width));
      // row+1 and col+3 move from the end of an upward diagonal to the start of the next downward
      // one; row+3 and col+1 below do the reverse.
      row++;
      col += 3; /* and then sweep downward diagonally,    */
      do { /* inserting successive characters,       */
        if ((row >= 0) && (col < width) && !isMarked(col, row)) {
          placeUtahBlock(row, col, pos++);
        }
        row += 2;
        col -= 2;
      } while (row < height && col >= 0);
      row += 3;
      col++;
      /*
       * ...until blocks are all filled up
       */
      if ((row >= height) && (col >= width)) {
        break;
      }
    } while (true);
    
    /* If the lower righthand corner is not filled up, fill it in with fixed bits */
    if (!isMarked(width - 1, height - 1)) {
      setModule(width - 1, height - 1, true);
      setModule(width - 2, height - 2, true);
    }
  }

  private void placeCorner1(int pos) {
    placeBit(height - 1, 0, pos, 1);
    placeBit(height - 1, 1, pos, 2);
    placeBit(height - 1, 2, pos, 3);
    placeBit(0, width - 2, pos, 4);
    placeBit(0, width - 1, pos, 5);
    placeBit(1, width - 1, pos, 6);
    placeBit(2, width - 1, pos, 7);
    placeBit(3, width - 1, pos, 8);
  }

  private void placeCorner2(int pos) {
    placeBit(height - 3, 0, pos, 1);
    placeBit(height - 2, 0, pos, 2);
    placeBit(height - 1, 0, pos, 3);
    placeBit(0, width - 4, pos, 4);
    placeBit(0, width - 3, pos, 5);
    placeBit(0, width - 2, pos, 6);
    placeBit(0, width - 1, pos, 7);
    placeBit(1, width - 1, pos, 8);
  }

  private void placeCorner3(int pos) {
    placeBit(height - 3, 0, pos, 1);
    placeBit(height - 2, 0, pos, 2);
    placeBit(height - 1, 0, pos, 3);
    placeBit(0, width - 2, pos, 4);
    placeBit(0, width - 1, pos, 5);
    placeBit(1, width - 1, pos, 6);
    placeBit(2, width - 1, pos, 7);
    placeBit(3, width - 1, pos, 8);
  }

  private void placeCorner4(int pos) {
    placeBit(height - 1, 0, pos, 1);
    placeBit(height - 1, width - 1, pos, 2);
    placeBit(0, width - 3, pos, 3);
    placeBit(0, width - 2, pos, 4);
    placeBit(0, width - 1, pos, 5);
    placeBit(1, width - 3, pos, 6);
    placeBit(1, width - 2, pos, 7);
    placeBit(1, width - 1, pos, 8);
  }

  private boolean isMarked(int col, int row) {
    return bits[row * width + col] >= 0;
  }

  /**
   * Covers rows row-2..row and cols col-2..col except (row-2, col). Bit 1 goes at the top left and
   * bit 8 at the anchor itself.
   */
  private void placeUtahBlock(int row, int col, int pos) {
    placeBit(row - 2, col - 2, pos, 1);
    placeBit(row - 2, col - 1, pos, 2);
    placeBit(row - 1, col - 2, pos, 3);
    placeBit(row - 1, col - 1, pos, 4);
    placeBit(row - 1, col, pos, 5);
    placeBit(row, col - 2, pos, 6);
    placeBit(row, col - 1, pos, 7);
    placeBit(row, col, pos, 8);
  }
  private void placeBit(int row, int col, int pos, int bit) {
    // Wrap example for height 10: row -1 becomes 9 and col shifts by 4 - (14 % 8) = -2. Columns
    // wrap the same way using width.
    if (row < 0) {
      row += height;
      col += 4 - (height + 4) % 8;
    }
    if (col < 0) {
      col += width;
      row += 4 - (width + 4) % 8;
    }
    // Bit 1 is the most significant: the mask is 1 << (8 - bit), so codeword 130 makes bit 1 (mask
    // 128) and bit 7 (mask 2) dark.
    setModule(col, row, ((codewords.charAt(pos) & (1 << (8 - bit))) != 0));
  }

  private void setModule(int col, int row, boolean dark) {
    bits[row * width + col] = (byte) (dark ? 1 : 0);
  }
}
