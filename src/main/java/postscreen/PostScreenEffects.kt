package postscreen

import app.post.coroutines.PostScreenEffect

// One-off effects of the post screen that have no class of their own in app.comment.actions.

/** Leave the post screen. */
object NavigateBack : PostScreenEffect()

/** Warn that leaving now drops a comment that is still being sent or uploaded. */
object ShowExitWarning : PostScreenEffect()

/** Open the post's link; [source] tells where it was asked for. */
data class OpenPostLink(val link: String, val source: String) : PostScreenEffect()

/** Open the image picker for the comment input; the picked images come back through onImagesPicked. */
object PickCommentImages : PostScreenEffect()
