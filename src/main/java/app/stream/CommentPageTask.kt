package app.stream

import to.telnetor.android.data.network.models.PostCommentResponse

/**
 * Saves a page of post comments.
 *
 * @param owner Repository whose [PostCommentsRepository.saveCommentTree] stores the comments.
 * @param container Server comment tree node for this page.
 * @param mode 0 saves the comment tree; 1 first deletes the post's stored comments;
 *   any other value deletes them and, if the page has comments, runs a mode 0 task
 *   in a database transaction.
 */
class CommentPageTask(
    @JvmField val owner: PostCommentsRepository,
    @JvmField val container: PostCommentResponse.Container,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> owner.saveCommentTree(container)

            1 -> {
                // Stored comments for the post are removed first, so ones missing from this page
                // do not remain.
                owner.database.commentDao().deleteByPost(owner.getPostServerId())
                owner.saveCommentTree(container)
            }

            else -> {
                owner.database.commentDao().deleteByPost(owner.getPostServerId())
                val firstPageResponse = container
                if (firstPageResponse.data.isNotEmpty()) {
                    // Only the save runs inside the transaction; the delete above runs outside it.
                    // An empty page leaves the post with no stored comments.
                    owner.database.runInTransaction(CommentPageTask(owner, firstPageResponse, 0))
                }
            }
        }
    }

}
