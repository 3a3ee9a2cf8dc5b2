/*
 * Lookup table from each PlaybackErrorCode to a fixed case number from 1 to 28. The table is
 * indexed by the constant's ordinal, not its declared position in this list, so callers can switch
 * on the number and stay correct if the enum's constants are reordered. The class is abstract and
 * holds only static state filled in once during class initialization.
 */
package app.media.error;

import app.media.player.PlaybackErrorCode;

public abstract class PlaybackErrorMapping {
    /**
     * Read as table[code.ordinal()]; a value of 0 means the code has no case number here.
     */
    public static final int[] $SwitchMap$app$media$player$PlaybackErrorCode;

    static {
        // Sized to the enum's constant count, so every ordinal is a valid index, and any slot not
        // assigned below stays 0.
        int[] mapping = new int[PlaybackErrorCode.values().length];
        // Each assignment has its own try block: if a constant cannot be resolved at run time, the
        // NoSuchFieldError is swallowed, that slot stays 0 and the remaining codes are still
        // mapped.
        try {
            mapping[PlaybackErrorCode.DECODING_FORMAT_EXCEEDS_CAPABILITIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DRM_SCHEME_UNSUPPORTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: whatever DRM_UNSPECIFIED's ordinal is, say 5, table[5] becomes 3, so a
            // lookup on that code yields 3.
            mapping[PlaybackErrorCode.DRM_UNSPECIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DRM_CONTENT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DRM_LICENSE_ACQUISITION_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DRM_DISALLOWED_OPERATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DRM_SYSTEM_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DRM_DEVICE_REVOKED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DRM_LICENSE_EXPIRED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DECODING_FORMAT_UNSUPPORTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DECODER_INIT_FAILED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DECODER_QUERY_FAILED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.DECODING_FAILED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.AUDIO_TRACK_INIT_FAILED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.REMOTE_ERROR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.BEHIND_LIVE_WINDOW.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.TIMEOUT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.FAILED_RUNTIME_CHECK.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.IO_UNSPECIFIED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.IO_NETWORK_CONNECTION_FAILED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.IO_NETWORK_CONNECTION_TIMEOUT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.IO_INVALID_HTTP_CONTENT_TYPE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.IO_BAD_HTTP_STATUS.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.IO_FILE_NOT_FOUND.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.PARSING_MANIFEST_MALFORMED.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.PARSING_CONTAINER_UNSUPPORTED.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.PARSING_MANIFEST_UNSUPPORTED.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackErrorCode.PARSING_CONTAINER_MALFORMED.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every slot is written, so code that reads it after
        // class initialization sees the full table.
        $SwitchMap$app$media$player$PlaybackErrorCode = mapping;
    }
}
