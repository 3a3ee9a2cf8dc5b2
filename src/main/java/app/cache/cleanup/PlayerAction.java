/*
 * Numbers player actions as integer codes offset from BASE and turns such codes back into
 * constants.
 */
package app.cache.cleanup;

public enum PlayerAction {
    UNKNOWN,

    /**
     * Cancel downloading file
     */
    CANCEL_DOWNLOAD,

    /**
     * Resume
     */
    PLAYER_RESUME,

    /**
     * Pause
     */
    PLAYER_PAUSE,

    /**
     * Stop playback
     */
    PLAYER_STOP,

    /**
     * Seek backwards
     */
    PLAYER_REWIND,

    /**
     * Seek forwards
     */
    PLAYER_FFORWARD,

    EXO_PLAYER_VK_VIDEO_ACTION_PLAY,

    EXO_PLAYER_VK_VIDEO_ACTION_PAUSE,

    EXO_PLAYER_VK_VIDEO_ACTION_REPLAY,

    EXO_PLAYER_VK_VIDEO_ACTION_SEEK_FORWARD,

    EXO_PLAYER_VK_VIDEO_ACTION_SEEK_BACKWARD;

    public static final int BASE = 2200;
    public static final PlayerAction[] VALUES = values();

    /**
     * Subtracts BASE to get an index, so 2201 gives CANCEL_DOWNLOAD. Codes below 2200 or from 2212
     * upward fall outside the twelve constants and return UNKNOWN, as does 2200.
     */
    public static PlayerAction byCode(int code) {
        int i = code - BASE;
        if (i < 0 || i >= VALUES.length) {
            return UNKNOWN;
        }
        return VALUES[i];
    }

    /**
     * Codes follow declaration order, so inserting or reordering constants shifts the code of
     * every later constant.
     */
    public int code() {
        return ordinal() + BASE;
    }
}
