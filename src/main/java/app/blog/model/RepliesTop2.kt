/*
 * Comment anchor that points at the top reply; toString prints it under the label RepliesTop.
 */
package app.blog.model

data class RepliesTop2(
    val topReplyServerId: CommentRef
) : CommentsAnchor() {
    override fun toString(): String {
        return "RepliesTop(topReplyServerId=$topReplyServerId)"
    }
}
