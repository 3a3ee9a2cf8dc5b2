package app.comment.actions

/** Scroll the comment list to its last row. */
object ScrollToEnd : PostCommentAction()
