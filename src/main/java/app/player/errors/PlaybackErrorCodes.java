/*
 * Maps numeric playback error codes to PlaybackErrorCode constants in a single immutable
 * persistent map of 37 entries. The codes are grouped by thousands: 1xxx general, 2xxx I/O, 3xxx
 * parsing, 4xxx decoding, 5xxx audio track, 6xxx DRM and 7xxx video frame processing. Codes run
 * consecutively within each group. Only 1000, 2000 and 6000 carry the group's UNSPECIFIED
 * constant, and 3000, 4000 and 5000 have no entry at all.
 */
package app.player.errors;

import kotlinx.collections.immutable.ImmutableMap;

import kotlinx.collections.immutable.ExtensionsKt;

import playback.PlaybackErrorCode;

import kotlin.Pair;

public abstract class PlaybackErrorCodes {
    /**
     * The pairs go to the varargs factory as an explicit array. A lookup such as get(2004) yields
     * IO_BAD_HTTP_STATUS, while get(3000) yields null.
     */
    public static final ImmutableMap byCode = ExtensionsKt.persistentHashMapOf(new Pair[]{new Pair(1000, PlaybackErrorCode.UNSPECIFIED), new Pair(1001, PlaybackErrorCode.REMOTE_ERROR), new Pair(1002, PlaybackErrorCode.BEHIND_LIVE_WINDOW), new Pair(1003, PlaybackErrorCode.TIMEOUT), new Pair(1004, PlaybackErrorCode.FAILED_RUNTIME_CHECK), new Pair(2000, PlaybackErrorCode.IO_UNSPECIFIED), new Pair(2001, PlaybackErrorCode.IO_NETWORK_CONNECTION_FAILED), new Pair(2002, PlaybackErrorCode.IO_NETWORK_CONNECTION_TIMEOUT), new Pair(2003, PlaybackErrorCode.IO_INVALID_HTTP_CONTENT_TYPE), new Pair(2004, PlaybackErrorCode.IO_BAD_HTTP_STATUS), new Pair(2005, PlaybackErrorCode.IO_FILE_NOT_FOUND), new Pair(2006, PlaybackErrorCode.IO_NO_PERMISSION), new Pair(2007, PlaybackErrorCode.IO_CLEARTEXT_NOT_PERMITTED), new Pair(2008, PlaybackErrorCode.IO_READ_POSITION_OUT_OF_RANGE), new Pair(3001, PlaybackErrorCode.PARSING_CONTAINER_MALFORMED), new Pair(3002, PlaybackErrorCode.PARSING_MANIFEST_MALFORMED), new Pair(3003, PlaybackErrorCode.PARSING_CONTAINER_UNSUPPORTED), new Pair(3004, PlaybackErrorCode.PARSING_MANIFEST_UNSUPPORTED), new Pair(4001, PlaybackErrorCode.DECODER_INIT_FAILED), new Pair(4002, PlaybackErrorCode.DECODER_QUERY_FAILED), new Pair(4003, PlaybackErrorCode.DECODING_FAILED), new Pair(4004, PlaybackErrorCode.DECODING_FORMAT_EXCEEDS_CAPABILITIES), new Pair(4005, PlaybackErrorCode.DECODING_FORMAT_UNSUPPORTED), new Pair(4006, PlaybackErrorCode.DECODING_RESOURCES_RECLAIMED), new Pair(5001, PlaybackErrorCode.AUDIO_TRACK_INIT_FAILED), new Pair(5002, PlaybackErrorCode.AUDIO_TRACK_WRITE_FAILED), new Pair(6000, PlaybackErrorCode.DRM_UNSPECIFIED), new Pair(6001, PlaybackErrorCode.DRM_SCHEME_UNSUPPORTED), new Pair(6002, PlaybackErrorCode.DRM_PROVISIONING_FAILED), new Pair(6003, PlaybackErrorCode.DRM_CONTENT_ERROR), new Pair(6004, PlaybackErrorCode.DRM_LICENSE_ACQUISITION_FAILED), new Pair(6005, PlaybackErrorCode.DRM_DISALLOWED_OPERATION), new Pair(6006, PlaybackErrorCode.DRM_SYSTEM_ERROR), new Pair(6007, PlaybackErrorCode.DRM_DEVICE_REVOKED), new Pair(6008, PlaybackErrorCode.DRM_LICENSE_EXPIRED), new Pair(7000, PlaybackErrorCode.VIDEO_FRAME_PROCESSOR_INIT_FAILED), new Pair(7001, PlaybackErrorCode.VIDEO_FRAME_PROCESSING_FAILED)});
}
