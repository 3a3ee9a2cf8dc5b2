package model

/** Why a comment is selected in the post's comment list. */
sealed class CommentSelectionKind

/** The comment is being edited in the input. */
object EditKind : CommentSelectionKind()

/** The comment's action menu is open. */
object MenuKind : CommentSelectionKind()

/** The selected comment and why it is selected. */
data class CommentSelection(val commentId: Long, val kind: CommentSelectionKind)
