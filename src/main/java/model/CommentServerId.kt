package model

/** A comment's id on the server. */
data class CommentServerId(val value: Long)
