// Stand-in for the video player SDK's content type of a loaded source (that SDK is not served).
package one.video.player.model

enum class VideoContentType {
    MP4,
    HLS,
    DASH,
}
