package app.comment.actions

/** The attach button of the comment input: pick images to attach. */
object PickImagesClick : AttachEvent()
