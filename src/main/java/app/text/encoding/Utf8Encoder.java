/*
 * Encodes UTF-16 chars into UTF-8 bytes in chunks. A pending high surrogate carries over between
 * calls in lastUnpairedHighSurrogate, so a pair split across two calls still joins. Each call
 * reads input from offset to offset+len and writes output from index 0. It stops once fewer than
 * four bytes of room remain before limit. Lone or mismatched surrogates go through
 * emitReplacement, which with the fixed REPLACE action writes one '?' byte.
 */
package app.text.encoding;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;

public final class Utf8Encoder {
    /** A sentinel representing "no unpaired high surrogate pending". */
    private static final char UNPAIRED_SURROGATE_SENTINEL = 0;
    /**
     * The value 0 can serve as the empty marker because no high surrogate equals 0.
     */
    public char lastUnpairedHighSurrogate = UNPAIRED_SURROGATE_SENTINEL;
    public final CodingErrorAction action = CodingErrorAction.REPLACE;
    public final byte replacement = (byte) '?';

    // Returns the input position in the high 32 bits and the output position in the low 32 bits.
    public final long encode(char[] input, int offset, int len, byte[] output, int limit) throws CharacterCodingException {
        // This is a working copy that is written back only at the end, so if emitReplacement
        // throws, the field keeps its value from before the call.
        char unpairedHigh = this.lastUnpairedHighSurrogate;
        int end = offset + len;
        int outputOffset = 0;
        int currentOffset = offset;

        // One char writes at most four bytes: a '?' plus up to three, or four for a pair. Checking
        // for four free bytes first keeps every write in bounds. For example, with limit 10 the
        // loop runs only while outputOffset is at most 6, even if the next char needs just one
        // byte.
        while (currentOffset < end && outputOffset <= limit - 4) {
            char ch = input[currentOffset++];

            // A high surrogate writes nothing yet and waits for the next char. An earlier pending
            // one is replaced by '?'.
            if (ch >= '\ud800' && ch <= '\udbff') {
                // Current char is high surrogate.
                if (unpairedHigh != UNPAIRED_SURROGATE_SENTINEL) {
                    outputOffset = emitReplacement(output, outputOffset);
                }
                unpairedHigh = ch;
                continue;
            }

            int cp;
            if (ch >= '\udc00' && ch <= '\udfff') {
                // A low surrogate with nothing pending becomes a single '?'.
                if (unpairedHigh == UNPAIRED_SURROGATE_SENTINEL) {
                    outputOffset = emitReplacement(output, outputOffset);
                    continue;
                }
                // For example, D83D followed by DE00 gives (0x3D << 10 | 0x200) + 0x10000 =
                // 0x1F600.
                cp = ((unpairedHigh - 0xd800) << 10 | (ch - 0xdc00)) + 0x10000;
                unpairedHigh = UNPAIRED_SURROGATE_SENTINEL;
            } else {
                // Non-surrogate char.  If we had a pending high, flush as replacement.
                if (unpairedHigh != UNPAIRED_SURROGATE_SENTINEL) {
                    // The pending high is dropped as '?', and the current char is still encoded
                    // after it.
                    outputOffset = emitReplacement(output, outputOffset);
                    unpairedHigh = UNPAIRED_SURROGATE_SENTINEL;
                }
                cp = (int) ch; // widen; char is unsigned 0..0xFFFF
            }

            if (cp <= 0x7f) {
                // Here cp equals ch, because a surrogate pair always gives at least 0x10000.
                output[outputOffset++] = (byte) ch;
            } else if (cp <= 0x7ff) {
                // For example, é (0xE9) gives 0xC3 then 0xA9.
                output[outputOffset++] = (byte) (((cp >> 6) & 0x1f) | 0xc0);
                output[outputOffset++] = (byte) ((cp & 0x3f) | 0x80);
            } else if (cp <= 0xffff) {
                output[outputOffset++] = (byte) (((cp >> 12) & 0x0f) | 0xe0);
                output[outputOffset++] = (byte) (((cp >> 6) & 0x3f) | 0x80);
                output[outputOffset++] = (byte) ((cp & 0x3f) | 0x80);
            } else {
                // Supplementary code point built from a surrogate pair.
                output[outputOffset++] = (byte) (((cp >> 18) & 0x07) | 0xf0);
                output[outputOffset++] = (byte) (((cp >> 12) & 0x3f) | 0x80);
                output[outputOffset++] = (byte) (((cp >> 6) & 0x3f) | 0x80);
                output[outputOffset++] = (byte) ((cp & 0x3f) | 0x80);
            }
        }

        // A high surrogate left at the end of the chunk stays pending for the next call instead of
        // being written.
        this.lastUnpairedHighSurrogate = unpairedHigh;
        // For example, stopping at input index 5 after writing 7 bytes returns (5L << 32) | 7.
        // Both halves are non-negative ints, so neither spills into the other.
        long end2 = (long) (((long) currentOffset) << 32);
        return end2 | ((long) outputOffset);
    }

    /**
     * Returns the next free offset: one past the '?' for REPLACE. REPORT throws instead. Any other
     * action writes nothing and returns offset unchanged.
     */
    public final int emitReplacement(byte[] output, int offset) throws CharacterCodingException {
        if (action == CodingErrorAction.REPLACE) {
            output[offset] = replacement;
            return offset + 1;
        }
        if (action == CodingErrorAction.REPORT) {
            throw new CharacterCodingException();
        }
        return offset;
    }
}
