// Stand-in for the video player SDK's playback error type (that SDK is not served): carries the
// message and cause of the underlying player error.
package one.video.player

class OneVideoPlaybackException(message: String?, cause: Throwable?) : Exception(message, cause)
