package app.comment.actions

/** Пожаловаться на коммент. */
internal data class ComplainComment(val commentServerId: String) : PostCommentAction()
