/*
 * Punycode helpers: the UTF-8 bytes of the xn-- prefix, bias adaptation and digit-to-character
 * mapping.
 */
package app.net.idna;

import Oc.ByteString;

import app.codec.Encoding;

public abstract class Punycode {
   public static final ByteString ACE_PREFIX;

   static {
      ByteString empty = ByteString.EMPTY;
      ACE_PREFIX = Encoding.encodeUtf8("xn--");
   }

   // Bias adaptation with base 36, tmin 1, tmax 26, skew 38 and damp 700.
   public static int adaptBias(int delta, boolean firstTime, int numPoints) {
      int scaled;
      if (firstTime) {
         scaled = delta / 700;
      } else {
         scaled = delta / 2;
      }

      int adjusted = scaled / numPoints + scaled;
      int k = 0;
      // 455 is (36 - 1) * 26 / 2; each division by 35 adds 36 to k.
      while (adjusted > 455) {
         adjusted /= 35;
         k += 36;
      }

      // Example: delta 1000, not first, 2 points gives 750, then 21 with k 36, returning 756 / 59
      // + 36 = 48.
      int numerator = adjusted * 36;
      adjusted += 38;
      return numerator / adjusted + k;
   }

   public static int digitToChar(int digit) {
      byte offset;
      // Digits 0 to 25 map to 'a' to 'z', and 26 to 35 map to '0' to '9'.
      if (digit < 26) {
         offset = 97;
      } else {
         if (digit >= 36) {
            throw new IllegalStateException(("unexpected digit: " + digit).toString());
         }

         offset = 22;
      }

      return offset + digit;
   }
}
