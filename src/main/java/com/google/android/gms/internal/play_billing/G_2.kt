package com.google.android.gms.internal.play_billing

/**
 * App code under a library package name (R8 static-merge holder). Written here only with what
 * its callers use:
 * - as a type, the common base of the video player control events (app.player.events.*:
 *   SeekVideoEvent, ResumePlayingEvent, SaveSeekPositionEvent, PlayerAction, PlaybackAction,
 *   SeekAction) that a VideoActionHandler handles;
 * - [flagBit]: the bit of an enum constant in an Int flag set (1 shl ordinal), the same mapping as
 *   app.storage2.Flags32 (message flags, answer/poll error sets).
 */
abstract class G_2 {
    companion object {
        /** The flag bit of [flag]: 1 shl ordinal (ordinals must be under 32). */
        @JvmStatic
        fun flagBit(flag: Enum<*>): Int = 1 shl flag.ordinal
    }
}
