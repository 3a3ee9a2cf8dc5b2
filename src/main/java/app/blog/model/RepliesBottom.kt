/*
 * Comment anchor that points at the bottom reply through its reference.
 */
package app.blog.model

data class RepliesBottom(val bottomReplyServerId: CommentRef) : CommentsAnchor()
