/*
 * Holds the standard Base64 alphabet, encoded as UTF-8 bytes, in STANDARD_ENCODE_MAP, which is
 * filled once at class load.
 */
package iostream;

import iosupport.ByteStrings;

public abstract class Base64 {
   public static final byte[] STANDARD_ENCODE_MAP;

   static {
      ByteString empty = ByteString.EMPTY;
      STANDARD_ENCODE_MAP = ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
      ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
   }
}
