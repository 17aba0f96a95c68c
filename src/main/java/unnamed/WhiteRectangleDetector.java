/*
 * Finds four corner points of a black-pixel region in a BitMatrix around a start point. detect
 * starts from a square of initSize around (x, y) and grows it outwards one side at a time until
 * every border line is white. It then searches each corner for the nearest black pixel along short
 * diagonals, and expandCorners nudges the four points by one pixel. Reaching the image edge or
 * finding no corner pixel throws NotFoundException.
 */
package unnamed;

public final class WhiteRectangleDetector {
   private static final int DEFAULT_INIT_SIZE = 10;
   private static final int DEFAULT_STEP = 1;
   private final BitMatrix image;
   private final int height;
   private final int width;
   private final int left;
   private final int right;
   private final int top;
   private final int bottom;

   public WhiteRectangleDetector(BitMatrix image) throws NotFoundException {
      // Default start: a 10-pixel square at the centre of the image.
      this(image, DEFAULT_INIT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
   }

   public WhiteRectangleDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
      this.image = image;
      this.height = image.getHeight();
      this.width = image.getWidth();
      // Example: initSize 10 at (50, 50) in a 100 by 100 image gives left 45, right 55, top 45,
      // bottom 55; a square that would leave the image throws at once.
      int halfSize = initSize / 2;
      this.left = x - halfSize;
      this.right = x + halfSize;
      this.top = y - halfSize;
      this.bottom = y + halfSize;
      if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
         throw NotFoundException.getNotFoundInstance();
      }
   }

   /**
    * Returns the points in the order top-left, bottom-left, top-right, bottom-right. When the
    * bottom-right point lies left of the image's middle column, top-left moves left and down,
    * bottom-left right and down, top-right left and up, and bottom-right right and up. Otherwise
    * each point moves one pixel diagonally toward the inside of the rectangle.
    */
   private ResultPoint[] expandCorners(ResultPoint bottomRight, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint topLeft) {
      float brX = bottomRight.getX();
      float brY = bottomRight.getY();
      float blX = bottomLeft.getX();
      float blY = bottomLeft.getY();
      float trX = topRight.getX();
      float trY = topRight.getY();
      float tlX = topLeft.getX();
      float tlY = topLeft.getY();
      if ((float)this.width / 2.0F > brX) {
         return new ResultPoint[]{new ResultPoint(tlX - 1.0F, tlY + 1.0F), new ResultPoint(blX + 1.0F, blY + 1.0F), new ResultPoint(trX - 1.0F, trY - 1.0F), new ResultPoint(brX + 1.0F, brY - 1.0F)};
      } else {
         return new ResultPoint[]{new ResultPoint(tlX + 1.0F, tlY + 1.0F), new ResultPoint(blX + 1.0F, blY - 1.0F), new ResultPoint(trX - 1.0F, trY + 1.0F), new ResultPoint(brX - 1.0F, brY - 1.0F)};
      }
   }

   /**
    * Scans the inclusive range start to end along row fixed when horizontal, otherwise along
    * column fixed, and stops at the first black pixel.
    */
   private boolean containsBlackPoint(int start, int end, int fixed, boolean horizontal) {
      if (horizontal) {
         for (int i = start; i <= end; ++i) {
            if (this.image.get(i, fixed)) {
               return true;
            }
         }
      } else {
         for (int i = start; i <= end; ++i) {
            if (this.image.get(fixed, i)) {
               return true;
            }
         }
      }

      return false;
   }

   private ResultPoint getBlackPointOnSegment(float aX, float aY, float bX, float bY) {
      // Samples dist evenly spaced pixels from a towards b, never b itself, and returns the first
      // black one. Example: a = (left, bottom - 1) and b = (left + 1, bottom) are about 1.41
      // apart, so dist is 1 and only a is tested. A zero-length segment tests nothing and returns
      // null.
      int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
      float steps = (float)dist;
      float xStep = (bX - aX) / steps;
      float yStep = (bY - aY) / steps;

      for (int i = 0; i < dist; ++i) {
         float step = (float)i;
         int x = MathUtils.round(step * xStep + aX);
         int y = MathUtils.round(step * yStep + aY);
         if (this.image.get(x, y)) {
            return new ResultPoint((float)x, (float)y);
         }
      }

      return null;
   }

   public ResultPoint[] detect() throws NotFoundException {
      int left = this.left;
      int right = this.right;
      int top = this.top;
      int bottom = this.bottom;
      boolean sizeExceeded = false;
      boolean blackPointFoundOnBorder = true;
      boolean atLeastOneBlackPointFoundOnBorder = false;
      boolean atLeastOneBlackPointFoundOnRight = false;
      boolean atLeastOneBlackPointFoundOnBottom = false;
      boolean atLeastOneBlackPointFoundOnLeft = false;
      boolean atLeastOneBlackPointFoundOnTop = false;

      // Grow the rectangle outwards while any of its borders still touches a black point
      while (blackPointFoundOnBorder) {
         // Reset on each pass; the outer loop ends after a full pass in which no side moved onto a
         // black line.
         blackPointFoundOnBorder = false;

         boolean rightBorderNotWhite = true;
         // Each side first moves outward while it has never met black, then keeps moving only
         // while its line holds black, so it stops just past the region. The per-side flags
         // persist, so on later passes a side moves only if growth of the other sides put black on
         // its line.
         while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < this.width) {
            rightBorderNotWhite = this.containsBlackPoint(top, bottom, right, false);
            if (rightBorderNotWhite) {
               ++right;
               blackPointFoundOnBorder = true;
               atLeastOneBlackPointFoundOnRight = true;
            } else if (!atLeastOneBlackPointFoundOnRight) {
               ++right;
            }
         }

         // Reaching the image edge on any side means the region is not enclosed, and detection
         // fails below.
         if (right >= this.width) {
            sizeExceeded = true;
            break;
         }

         boolean bottomBorderNotWhite = true;
         while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && bottom < this.height) {
            bottomBorderNotWhite = this.containsBlackPoint(left, right, bottom, true);
            if (bottomBorderNotWhite) {
               ++bottom;
               blackPointFoundOnBorder = true;
               atLeastOneBlackPointFoundOnBottom = true;
            } else if (!atLeastOneBlackPointFoundOnBottom) {
               ++bottom;
            }
         }

         if (bottom >= this.height) {
            sizeExceeded = true;
            break;
         }

         boolean leftBorderNotWhite = true;
         while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
            leftBorderNotWhite = this.containsBlackPoint(top, bottom, left, false);
            if (leftBorderNotWhite) {
               --left;
               blackPointFoundOnBorder = true;
               atLeastOneBlackPointFoundOnLeft = true;
            } else if (!atLeastOneBlackPointFoundOnLeft) {
               --left;
            }
         }

         if (left < 0) {
            sizeExceeded = true;
            break;
         }

         boolean topBorderNotWhite = true;
         while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
            topBorderNotWhite = this.containsBlackPoint(left, right, top, true);
            if (topBorderNotWhite) {
               --top;
               blackPointFoundOnBorder = true;
               atLeastOneBlackPointFoundOnTop = true;
            } else if (!atLeastOneBlackPointFoundOnTop) {
               --top;
            }
         }

         if (top < 0) {
            sizeExceeded = true;
            break;
         }

         if (blackPointFoundOnBorder) {
            atLeastOneBlackPointFoundOnBorder = true;
         }
      }

      if (sizeExceeded || !atLeastOneBlackPointFoundOnBorder) {
         throw NotFoundException.getNotFoundInstance();
      }

      // Corner searches try diagonal cuts of growing size, up to the rectangle's width.
      int maxSize = right - left;

      ResultPoint bottomLeft = null;
      // Cut i runs from i pixels above the bottom-left corner to i pixels right of it, and the
      // first cut that contains black supplies the point; the other three corners use the matching
      // cuts.
      for (int i = 1; bottomLeft == null && i < maxSize; ++i) {
         bottomLeft = this.getBlackPointOnSegment((float)left, (float)(bottom - i), (float)(left + i), (float)bottom);
      }

      if (bottomLeft == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint topLeft = null;
      for (int i = 1; topLeft == null && i < maxSize; ++i) {
         topLeft = this.getBlackPointOnSegment((float)left, (float)(top + i), (float)(left + i), (float)top);
      }

      if (topLeft == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint topRight = null;
      for (int i = 1; topRight == null && i < maxSize; ++i) {
         topRight = this.getBlackPointOnSegment((float)right, (float)(top + i), (float)(right - i), (float)top);
      }

      if (topRight == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint bottomRight = null;
      for (int i = 1; bottomRight == null && i < maxSize; ++i) {
         bottomRight = this.getBlackPointOnSegment((float)right, (float)(bottom - i), (float)(right - i), (float)bottom);
      }

      if (bottomRight == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      return this.expandCorners(bottomRight, bottomLeft, topRight, topLeft);
   }
}
