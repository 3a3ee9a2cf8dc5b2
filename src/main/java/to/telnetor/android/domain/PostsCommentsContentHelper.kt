/*
 * Stores server comment pages for one post in the local database and prepares removal of one
 * author's comments. merge copies a response into an entity through insertOrUpdate and stamps a
 * CommentListItemInfo that mergeAllComments, mergePage and restoreComment derive from the item's
 * place in its page and from the page's first/last extras. Removing an author's comments takes two
 * calls in order: getDeleteAuthorCommentsState groups the post's comments into root threads and
 * moves boundary flags onto the surviving entity objects in memory, then updateEntries writes that
 * same state back.
 */
package to.telnetor.android.domain

import android.util.Log
import rl.PostEntity2
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioContext
import to.telnetor.android.data.db.entities.BlogEntity
import to.telnetor.android.data.db.entities.CommentChecks
import to.telnetor.android.data.db.entities.CommentListItemInfo
import to.telnetor.android.data.db.entities.PostCommentEntity
import to.telnetor.android.data.db.entities.PostCommentFlags
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.domain.interactors.BlogMapper
import ru.pelraro.toolkit.diagnostics.Diagnostics

/**
 * Every method goes through db and scopes queries by the post's server id, and every merge reuses
 * post and blog to build content.
 */
class PostsCommentsContentHelper(
    val db: AppDatabase,
    val post: PostEntity2,
    val blog: BlogEntity,
) {

    companion object {
        /**
         * Does nothing when no stored row has commentServerId; otherwise the stored listItemInfo
         * is passed back so the comment keeps its place, and the post's comment count is refreshed
         * afterwards.
         */
        @JvmStatic
        fun restoreComment(helper: PostsCommentsContentHelper, commentServerId: String, commentResponse: PostCommentResponse) {
            with(helper.db) {
                val commentEntity = commentDao().findByServerId(commentServerId)?.comment
                if (commentEntity != null) {
                    helper.merge(commentResponse, commentEntity.listItemInfo) {
                        isRemoved = false // mark as not deleted
                    }
                    postDao().updateCommentsCount(helper.getPostServerId())
                }
            }
        }
    }

    /**
     * Writes nothing to the database, but replaces listItemInfo on surviving entities in memory,
     * so the returned state must be handed to updateEntries as it is.
     */
    fun getDeleteAuthorCommentsState(authorRowId: Long): DeleteAuthorCommentsState {
        // load all comments
        val allComments = db.commentDao().getPostComments(getPostServerId())
        var replies = emptyMap<PostCommentEntity, List<PostCommentEntity>>()
        // collect replies for root comments
        if (allComments.isNotEmpty()) {
            val repliesMap = LinkedHashMap<PostCommentEntity, List<PostCommentEntity>>()
            var currentRoot: PostCommentEntity? = null
            var currentReplies = mutableListOf<PostCommentEntity>()
            // Relies on the DAO order putting each root before its replies: each reply goes to the
            // most recent root seen, e.g. R1, a, b, R2, c gives R1 to [a, b] and R2 to [c].
            for (comment in allComments) {
                if (!CommentChecks.isReply(comment)) {
                    // this is root comment
                    if (currentRoot != null) {
                        repliesMap[currentRoot] = if (currentReplies.isEmpty()) emptyList() else currentReplies
                        // A fresh list is needed because the previous one is now held in
                        // repliesMap.
                        currentReplies = mutableListOf()
                        currentRoot = comment
                    } else {
                        currentRoot = comment
                    }
                } else {
                    currentReplies.add(comment)
                }
            }
            // A thread is only stored when the next root appears, so the final thread must be
            // stored here.
            if (currentRoot != null) {
                repliesMap[currentRoot] = if (currentReplies.isEmpty()) emptyList() else currentReplies
            }
            replies = repliesMap
        }
        val emptyRepliesCount = ArrayList<PostCommentEntity>()
        // true if every root comment belongs to the author
        var isEmpty = false
        if (replies.isNotEmpty()) {
            // The original boundary roots are captured before filtering because they may belong to
            // the author and be dropped.
            val firstComment = replies.entries.first().key
            val lastComment = replies.entries.last().key
            val filteredReplies = LinkedHashMap<PostCommentEntity, List<PostCommentEntity>>()
            for ((root, children) in replies) {
                if (root.authorId != authorRowId) {
                    // save root for update
                    filteredReplies[root] = children
                }
            }
            if (filteredReplies.isEmpty()) {
                isEmpty = true
            } else {
                for ((root, children) in filteredReplies) {
                    if (children.isNotEmpty()) {
                        // if replies exist
                        val filteredChildren = children.filter { child ->
                            child.authorId != authorRowId
                        }
                        if (filteredChildren.isNotEmpty()) {
                            // The surviving end replies inherit the markers of the original ends:
                            // with children [a by the author, b, c], b takes a's isLast and c
                            // keeps c's isFirst.
                            val oldFirstChild = children.first()
                            val newFirstChild = filteredChildren.first()
                            newFirstChild.listItemInfo = newFirstChild.listItemInfo.copy(
                                isLast = oldFirstChild.listItemInfo.isLast
                            )
                            val oldLastChild = children.last()
                            val newLastChild = filteredChildren.last()
                            newLastChild.listItemInfo = newLastChild.listItemInfo.copy(
                                isFirst = oldLastChild.listItemInfo.isFirst,
                            )
                        } else {
                            // This root loses all its replies; its own flags are left as they are.
                            emptyRepliesCount.add(root)
                        }
                    } // else thread consists of 1 root comment
                }
                // Same carry-over for roots, matching mergeAllComments, where root index 0 holds
                // isLast and the last index holds isFirst.
                val oldFirstRoot = filteredReplies.entries.first().key
                oldFirstRoot.listItemInfo = oldFirstRoot.listItemInfo.copy(
                    isLast = firstComment.listItemInfo.isLast
                )
                val oldLastRoot = filteredReplies.entries.last().key
                oldLastRoot.listItemInfo = oldLastRoot.listItemInfo.copy(
                    isFirst = lastComment.listItemInfo.isFirst,
                )
            }
        }
        // total counts the unfiltered threads, so it includes the author's comments that are about
        // to be deleted.
        if (Diagnostics.enabled) {
            var total = 0
            for ((_, children) in replies) {
                total += children.size + 1 // root + children
            }
            Log.println(
                Log.DEBUG,
                "PostsCommentsContentHelper",
                "DeleteAuthorCommentsState: total $total, empty replies ${emptyRepliesCount.size}, empty after filter $isEmpty"
            )
        }
        // replies is the unfiltered map, so updateEntries still sees the author's entries and can
        // delete them.
        return DeleteAuthorCommentsState(
            authorRowId,
            replies,
            emptyRepliesCount,
            isEmpty,
        )
    }

    /**
     * Visits each root before its replies; rows of state.authorRowId are deleted and every other
     * row is updated with whatever listItemInfo it now holds, changed or not.
     */
    fun updateEntries(state: DeleteAuthorCommentsState) {
        val commentDao = db.commentDao()
        for ((root, replies) in state.replies) {
            for (comment in sequenceOf(root) + replies.asSequence()) {
                if (comment.authorId == state.authorRowId) {
                    // entry belongs to the author, delete it
                    val deleted = commentDao.delete(comment)
                    if (Diagnostics.enabled) {
                        Log.println(
                            Log.DEBUG,
                            "PostsCommentsContentHelper",
                            "DeleteAuthorComments: delete entry ${comment.intId}: $deleted"
                        )
                    }
                } else {
                    // entry of another author, just update
                    val updated = commentDao.update(comment)
                    if (Diagnostics.enabled) {
                        Log.println(
                            Log.DEBUG,
                            "PostsCommentsContentHelper",
                            "DeleteAuthorComments: update entry ${comment.intId}[${comment.listItemInfo}]: $updated"
                        )
                    }
                }
            }
        }
        // The count query only runs when diagnostics are on.
        if (Diagnostics.enabled) {
            Log.println(
                Log.DEBUG,
                "PostsCommentsContentHelper",
                "DeleteAuthorComments: entries updated, " +
                        "count in db ${commentDao.countForPost(getPostServerId())}"
            )
        }
    }

    /**
     * emptyReplyComments holds kept roots that lose every reply; emptyAfterFilter is true when
     * every root belongs to the author.
     */
    class DeleteAuthorCommentsState(
        val authorRowId: Long,
        // root to list of comment replies
        val replies: Map<PostCommentEntity, List<PostCommentEntity>>,
        val emptyReplyComments: List<PostCommentEntity>,
        val emptyAfterFilter: Boolean,
    )

    /**
     * Throws NullPointerException when the post has no server id.
     */
    fun getPostServerId(): String = post.entity.serverId!!

    /**
     * A comment without parentId is its own root; otherwise its parent row is returned, resolving
     * a single level. Returns null when either lookup misses.
     */
    fun findRootComment(commentId: Long): PostCommentEntity? {
        val commentDao = db.commentDao()
        return commentDao.findById(
            commentId,
            getPostServerId()
        )?.comment?.let { comment ->
            val parentId = comment.parentId
            if (parentId == null) {
                comment
            } else {
                commentDao.findById(
                    parentId,
                    getPostServerId()
                )?.comment
            }
        }
    }

    /**
     * rootComment supplies only threadIndex. The page is reversed before numbering, so pos 0 is
     * the last item of container.data, and that entity is returned; an empty page returns null.
     */
    fun mergePage(rootComment: PostCommentEntity, container: PostCommentResponse.Container): PostCommentEntity? {
        var firstNullableItem: PostCommentEntity? = null
        val listDeep = container.data.reversed()
        // rootId counts down from the constant of thirty one-bits, e.g. pos 0 gets the constant
        // and pos 2 gets it minus 2; isFirst goes only to pos 0 and isLast only to the final pos,
        // each only if the page extra says so.
        listDeep.forEachIndexed { pos, dataItem ->
            val listItemInfo = CommentListItemInfo(
                threadIndex = rootComment.listItemInfo.threadIndex,
                rootId = 0b111111111111111111111111111111 - pos, // uses for sorting
                isFirst = (pos == 0 && container.extra.isFirst),
                isLast = (pos == listDeep.size - 1 && container.extra.isLast)
            )
            val merged = merge(dataItem, listItemInfo, null)
            if (pos == 0) {
                firstNullableItem = merged
            }
        }
        return firstNullableItem
    }

    /**
     * Roots keep data order as threadIndex but get the flags swapped: with three roots and both
     * extras true, index 2 gets isFirst and index 0 gets isLast.
     */
    fun mergeAllComments(container: PostCommentResponse.Container) {
        container.data.forEachIndexed { index, rootComment ->
            val rootInfo = CommentListItemInfo(
                threadIndex = index,
                isFirst = (index == container.data.size - 1 && container.extra.isFirst),
                isLast = (index == 0 && container.extra.isLast),
            )
            merge(rootComment, rootInfo, null)
            // replies are stored in reverse order
            val replies = rootComment.replies.data.reversed()
            // Inline replies are numbered like mergePage and share their root's threadIndex.
            replies.forEachIndexed { index2, dataItem ->
                val repInfo = CommentListItemInfo(
                    threadIndex = index,
                    rootId = 0b111111111111111111111111111111 - index2,
                    isFirst = (index2 == 0 && rootComment.replies.extra.isFirst),
                    isLast = (index2 == replies.size - 1 && rootComment.replies.extra.isLast),
                )
                merge(dataItem, repInfo, null)
            }
        }
    }

    /**
     * An empty page leaves the database untouched; otherwise every root and inline reply is
     * written in one transaction, so an exception in any merge rolls back the whole page.
     */
    fun saveFirstPage(firstPageResponse: PostCommentResponse.Container) {
        if (firstPageResponse.data.isNotEmpty()) {
            db.runInTransaction {
                mergeAllComments(firstPageResponse)
            }
        }
    }

    /**
     * Upserts the row keyed by response.id and returns the stored entity.
     */
    fun merge(
        response: PostCommentResponse,
        listItemInfo: CommentListItemInfo,
        additionalUpdate: (PostCommentEntity.() -> Unit)?
    ): PostCommentEntity {
        return db.commentDao().insertOrUpdate(response.id) {
            setServerId(response.id)
            intId = response.intId
            parentId = response.parentId
            // Server times are in seconds; multiplying by 1000L gives milliseconds as a Long, e.g.
            // 5 becomes 5000.
            createdAt = response.createdAt * 1000L
            updatedAt = response.updatedAt * 1000L // updateTime timestamp
            // authorId is the local row id returned by saveUser, which is what
            // getDeleteAuthorCommentsState compares with authorRowId.
            authorId = BlogMapper.saveUser(db, response.author)._id
            postServerId = response.post.id
            postId = post.entity._id
            val audioContext = AudioContext(post.entity, blog, post.extra)
            content = ContentConverter.convert(db, audioContext, response.data)
            flags.set(PostCommentFlags.IS_BLOCKED, response.isBlocked)
            flags.set(PostCommentFlags.IS_DELETED, response.isDeleted)
            flags.set(PostCommentFlags.IS_UPDATED, response.isUpdated)
            replyCount = response.replyCount
            replyId = response.replyId
            replyToUserId = response.replyToUser?.let { user -> BlogMapper.saveUser(db, user)._id }
            val reactions = response.reactions
            fireCount = reactions.fire
            heartCount = reactions.heart
            wonderCount = reactions.wonder
            dislikeCount = reactions.dislike
            angryCount = reactions.angry
            laughtCount = reactions.laught
            likeCount = reactions.like
            sadCount = reactions.sad
            // A reaction name that is missing or matches no ReactionType constant becomes null
            // instead of failing the merge.
            authorReaction = response.reacted.author?.let { react ->
                try {
                    ReactionType.valueOf(react)
                } catch (ignored: IllegalArgumentException) {
                    null
                }
            }
            actorReaction = response.reacted.actor?.let { react ->
                try {
                    ReactionType.valueOf(react)
                } catch (ignored: IllegalArgumentException) {
                    null
                }
            }
            // listItemInfo is replaced as a whole, so callers must pass the full position info
            // they want kept.
            this.listItemInfo = listItemInfo
            // Runs last, so the caller's changes override any field set above.
            additionalUpdate?.invoke(this)
        }
    }
}
