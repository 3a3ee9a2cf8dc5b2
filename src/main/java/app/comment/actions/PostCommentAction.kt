package app.comment.actions

// Actions on a post's comments (complain, scroll to a comment: the classes beside it).
sealed class PostCommentAction : PostEvent()
