/*
 * Maps request actions to integer codes offset from a fixed base, and back, using each constant's
 * declaration position.
 */
package to.telnetor.android.domain.services;

public enum ReqCodes
{
    /**
     * Codes follow declaration order, so reordering constants changes their codes.
     */
    UNKNOWN,

    CANCEL_DOWNLOAD,

    PLAYER_RESUME,
    PLAYER_PAUSE,
    PLAYER_STOP,
    PLAYER_REWIND,
    PLAYER_FFORWARD;

    public final static int BASE = 2200;
    public final static ReqCodes[] VALUES = values();

    public static ReqCodes byCode(int code) {
        // For example, 2203 gives index 3, PLAYER_PAUSE; out-of-range codes return UNKNOWN.
        final int  idx = code - BASE;
        return idx < 0 ||  idx >= VALUES.length ? UNKNOWN : VALUES[idx];
    }

    public int code() {
        return BASE + ordinal();
    }
}
