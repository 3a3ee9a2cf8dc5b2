package app.comment.actions

// Actions of the post page (the classes beside it).
sealed class PostAction : app.post.coroutines.PostScreenEffect()
