package model

import app.blog.model.CommentListItem

/** The row a post's comment list shows when it has no comments. */
object EmptyPlaceholder : CommentListItem()
