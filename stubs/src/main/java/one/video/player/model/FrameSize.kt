// Stand-in for the video player SDK's frame size scale (that SDK is not served): the video heights
// a track selection limit is given in, smallest first, so the natural order compares sizes.
package one.video.player.model

enum class FrameSize(val height: Int) {
    _144p(144),
    _240p(240),
    _360p(360),
    _480p(480),
    _720p(720),
    _1080p(1080),
    _1440p(1440),
    _2160p(2160),
    _4320p(4320),
}
