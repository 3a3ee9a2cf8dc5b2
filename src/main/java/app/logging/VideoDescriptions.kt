package app.logging

import app.videoview.VideoContext
import to.telnetor.android.data.db.entities.PostUnit

/**
 * A video for log lines: where it was opened from, then the unit's video id and id, comma separated.
 */
fun describeVideo(videoContext: VideoContext, unit: PostUnit): String =
    "$videoContext,${unit.vid},${unit.id}"

/**
 * A playback state for log lines.
 */
fun describePlaybackState(state: Any): String = state.toString()
