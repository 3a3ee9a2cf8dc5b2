/*
 * Three strings for playback time: the full text, the progress and the duration.
 */
package app.events2

data class TimeInfo(
        val full: String,
        val progress: String,
        val duration: String
)
