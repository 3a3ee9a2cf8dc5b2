/*
 * Returns length minus padding after subtracting one when flags contains 8, and throws IOException
 * when padding exceeds that reduced length. For example, length 10, flags 8 and padding 4 give 5,
 * while padding 10 throws.
 */
package net.lorralin;

import app.core.StringUtils;

import java.io.IOException;

public abstract class PaddingUtil {
    public static int unpaddedLength(int length, int flags, int padding) throws IOException {
        if ((flags & 8) != 0) {
            length--;
        }
        if (padding <= length) {
            return length - padding;
        }
        throw new IOException(StringUtils.concat("PROTOCOL_ERROR padding ", padding, length, " > remaining length "));
    }
}
