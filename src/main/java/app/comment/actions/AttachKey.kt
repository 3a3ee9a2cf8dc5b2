package app.comment.actions

/**
 * Key of one attachment in AttachState.images.
 */
@JvmInline
value class AttachKey(val value: String)
