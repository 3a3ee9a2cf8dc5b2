package post

/**
 * How post units behave where a post is shown. The feed default plays videos inline (their view
 * is kept when a unit leaves composition); the post screen provides enableInlineVideo = false.
 */
data class PostBehaviour(val enableInlineVideo: Boolean) {
    val isAutoplayPost: Boolean get() = enableInlineVideo
}
