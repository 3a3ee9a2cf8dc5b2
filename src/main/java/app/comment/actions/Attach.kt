package app.comment.actions

/**
 * One attachment of the comment input (AttachState keeps them by AttachKey).
 */
sealed class Attach {
    /** An image; its source tells a picked file being uploaded (FromDevice) from a server one (Remote). */
    data class Image(val source: ImageSource) : Attach()
}
