package app.attachment

/**
 * The kinds of upload item an input's attachment can be (written from AttachFilesAction, whose `when`
 * over Image, Video, File and Audio has no else branch): the sealed base of those four.
 */
sealed interface Attachment
