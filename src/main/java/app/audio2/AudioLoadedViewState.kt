/*
 * Immutable screen state wrapping the list held in successful.
 */
package app.audio2

data class AudioLoadedViewState(
    val successful: List<AudioTrackDownloadInfoDto>
)
