/*
 * Runs one of several database jobs, picked by kind, on whatever thread calls run(). The jobs are:
 * rebuilding or extending a post's comment list, reconciling comments after authors are removed,
 * restoring one comment, saving chat messages, removing a chat message, storing a video upload
 * result, replacing a notifications page, syncing audio playback positions, saving blog tags,
 * syncing feed video streams and setting an upload's request state. Each branch casts owner,
 * payload and extra to the types its kind expects, then works through the owner's database and
 * DAOs. The secondary constructor builds a kind 1 task, placing the page in payload and the parent
 * in extra to match that branch's casts.
 */
package app.stream

import app.comments.PostCommentUpsert
import status.RequestStatus
import app.callbacks3.ActionHandler
import app.db.dao.CallbackDispatcher
import app.db.dao.ChatDao
import app.db.dao.EntityDeleteOrUpdateAdapter
import app.db.dao.PostCommentDao
import app.cache.entities.Blog
import app.cache.entities.Chat
import app.cache.entities.ChatRecord
import app.cache.entities.ListPageType
import app.cache.entities.PostComment
import app.cache.entities.ChangeFlag
import app.cache.entities.PostCommentListItemInfo
import app.cache.entities.UploadFileId
import app.chat.ChatHandler
import app.chat.ChatSyncRepository
import app.notifications.NotificationsRepository
import app.upload.FileUploader
import app.util.IntCounter
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.data.network.models.VideoStreamResponse
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.ViewStatTimeCodesResponse
import to.telnetor.android.domain.interactors.BlogPostsInteractor
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import app.blog.model.CommentRef
import app.media2.PostUnitType
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import androidx.sqlite.db.SimpleSQLiteQuery
import app.ui.helpers.AppHelpers

/**
 * One Runnable serves many jobs, chosen by kind. Each kind casts owner, payload and extra to fixed
 * types, so a mismatched combination throws ClassCastException when run() starts, not at
 * construction. Any kind not listed (0 to 3, 11 to 14, 17 to 19) falls through to the upload-state
 * update at the end.
 */
class RunnableTask(val owner: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Runnable {

    /**
     * Builds a kind 1 task: the argument order differs from the primary constructor, so page
     * becomes payload and parent becomes extra.
     */
    constructor(
        owner: PostCommentsRepository,
        parent: CommentRef,
        page: PostCommentResponse.Container
    ) : this(owner, page, parent, 1)

    /**
     * Picks the branch by kind; every value not matched by a listed branch reaches the
     * upload-state update in the else branch.
     */
    override fun run() {
        when (kind) {
            // Replaces the post's stored comments with the fresh tree, then inserts one more
            // comment after the last top-level comment of that tree.
            0 -> {
                val repo = owner as PostCommentsRepository
                val pageResponse = payload as PostCommentResponse.Container
                val comment = extra as PostCommentResponse
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()
                postCommentDao.deleteAllByPostServerId(repo.getPostServerId())
                repo.saveCommentTree(pageResponse)

                // The last top-level comment is read after the new tree is saved, so the extra
                // comment follows the fresh page. For example, a last position of 4 gives an
                // insert position of 5, and an empty tree gives 0.
                val last = postCommentDao.findLastTopLevelComment(repo.getPostServerId())
                val lastPosition = last?.settings?.position
                postCommentDao.completeRefresh(repo.getPostServerId())
                val insertPosition = if (lastPosition != null) lastPosition + 1 else 0

                // The fourth argument is true only when the saved tree has no top-level comment.
                // The reply position is 0 because the comment is top-level.
                val info = PostCommentListItemInfo(insertPosition, 0, true, last == null)
                PostCommentsRepository.insertComment(repo, comment, info)
                // The comment cache is cleared only after the delete, save and insert have all
                // run.
                repo.clearComments()
            }

            // Appends a fetched page of replies under a parent comment.
            1 -> {
                val repo = owner as PostCommentsRepository
                val parent = extra as CommentRef
                val pageResponse = payload as PostCommentResponse.Container
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()

                // The page is applied only when the newest stored reply under parentIntServerId is
                // the comment this page was requested for. Otherwise the branch returns without
                // writing anything.
                val last = postCommentDao.findLastReply(repo.getPostServerId(), parent.parentIntServerId)
                if (last == null || last.intServerId != parent.intServerId) {
                    return
                }

                // An empty page writes no replies; the last reply's settings are copied with true,
                // false and 8 and then saved.
                if (pageResponse.data.isEmpty()) {
                    val lastReply = postCommentDao.findLastReply(repo.getPostServerId(), parent.parentIntServerId)
                    if (lastReply != null) {
                        lastReply.settings = PostCommentListItemInfo.copy(lastReply.settings, true, false, 8)
                        postCommentDao.saveRow(lastReply)
                    }
                } else {
                    // The row in last was read before the delete below, so its position and
                    // replyPosition stay usable. For example, a replyPosition of 3 and a
                    // three-item page give the new replies 4, 5 and 6, all at last's position.
                    var replyPosition = last.settings.replyPosition + 1
                    val replies = pageResponse.data
                    if (!replies.isEmpty()) {
                        // The stored replies lose their newest mark first: the page holds newer
                        // ones.
                        postCommentDao.deleteRepliesOfComment(repo.getPostServerId(), parent.parentIntServerId)
                        // The index marks the final reply of the page. Only that reply gets a true
                        // third flag, and only when the page's extra.isFirst is true.
                        var index = 0
                        val iterator = replies.iterator()
                        while (iterator.hasNext()) {
                            val reply = iterator.next()
                            val isLast = index == replies.size - 1
                            val info = PostCommentListItemInfo(
                                last.settings.position,
                                replyPosition,
                                isLast && pageResponse.extra.isFirst,
                                false
                            )
                            PostCommentsRepository.insertComment(repo, reply, info)
                            replyPosition += 1
                            index += 1
                        }
                    }
                }
            }

            // Reconciles stored comments after some authors are removed. payload gives the
            // parent-to-replies map and the removed authors' row ids; extra maps parents to their
            // freshly fetched chain pages.
            2 -> {
                val repo = owner as PostCommentsRepository
                val sortedComments = payload as DeleteAuthorCommentsState
                @Suppress("UNCHECKED_CAST")
                val commentChain: Map<PostComment, PostCommentResponse.Container> =
                    extra as Map<PostComment, PostCommentResponse.Container>
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()
                val callbackDispatcher = CallbackDispatcher(postCommentDao, repo)

                // Parents removed outright are collected here, so the chain save and the boundary
                // pass below skip them.
                val commentsToDelete = HashSet<PostComment>()
                val txnComments = sortedComments.replies
                val serverComments = sortedComments.authorRowIds

                for ((comment, replies) in txnComments) {
                    // Comments whose author is not in the set are updated as they are.
                    if (!serverComments.contains(comment.authorRowId)) {
                        callbackDispatcher.invoke(comment)

                        for (reply in replies) {
                            if (!serverComments.contains(reply.authorRowId)) {
                                callbackDispatcher.invoke(reply)
                            } else {
                                postCommentDao.deleteRow(reply)
                            }
                        }

                        continue
                    }

                    // A comment in removableComments, or one with no local replies, is removed
                    // outright only when its fetched chain page has no items. The comment, its
                    // replies and its entry in commentsToDelete go together, so the later loops
                    // skip it.
                    if (sortedComments.removableComments.contains(comment) || replies.isEmpty()) {
                        val pageResponse = commentChain[comment]
                        val items = pageResponse?.data ?: emptyList()
                        if (items.isEmpty()) {
                            postCommentDao.deleteRow(comment)
                            for (reply in replies) {
                                postCommentDao.deleteRow(reply)
                            }
                            commentsToDelete.add(comment)
                        }
                    }

                    // A parent that stays is kept and flagged IS_DELETED. Its replies by removed
                    // authors are deleted; all other replies are dispatched as updates.
                    if (!commentsToDelete.contains(comment)) {
                        comment.flags.add(ChangeFlag.IS_DELETED)
                        callbackDispatcher.invoke(comment)

                        for (reply in replies) {
                            if (!serverComments.contains(reply.authorRowId)) {
                                callbackDispatcher.invoke(reply)
                            } else {
                                postCommentDao.deleteRow(reply)
                            }
                        }
                    }
                }

                // Chains are saved only after every delete and update above, and never for a
                // parent that was removed.
                for ((parent, pageResponse) in commentChain) {
                    if (!commentsToDelete.contains(parent)) {
                        repo.saveCommentsChain(parent, pageResponse)
                    }
                }

                // Keeps the surviving parents in the iteration order of txnComments.
                val filtered = LinkedHashMap<Any, Any>()
                for ((comment, replies) in txnComments) {
                    if (!commentsToDelete.contains(comment)) {
                        filtered[comment] = replies
                    }
                }

                // The first and last survivors get boundary flags from the first and last original
                // parents. For example, with parents A, B and C and A removed, B is copied with
                // A's isLast and C with C's own isFirst. With one survivor, both copies apply to
                // the same object, and it is dispatched twice.
                if (!filtered.isEmpty()) {
                    val firstParent = txnComments.entries.first().key
                    val lastParent = txnComments.entries.last().key
                    val first = filtered.entries.first().key as PostComment
                    first.settings = PostCommentListItemInfo.copy(first.settings, false, firstParent.settings.isLast, 4)
                    val last = filtered.entries.last().key as PostComment
                    last.settings = PostCommentListItemInfo.copy(last.settings, lastParent.settings.isFirst, false, 8)

                    callbackDispatcher.invoke(first)
                    callbackDispatcher.invoke(last)
                }
            }

            // Restores one comment, but only when a row with this serverId is already stored;
            // otherwise nothing is written and the cache is kept.
            3 -> {
                val repo = owner as PostCommentsRepository
                val serverId = payload as String
                val data = extra as PostCommentResponse
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()
                // The comment row with this serverId (the DAO's query of it; kind 3 reads only the
                // comment, not its author and reply-to user relations).
                val foundComment = postCommentDao.findByServerId3(serverId)
                if (foundComment != null) {
                    // The stored row's list settings are handed to the upsert, so the restored
                    // comment keeps its place in the list.
                    val settings = foundComment.settings
                    // The restored comment is no longer marked deleted-restorable; this runs after
                    // the response's fields are set, so it wins over them.
                    val intervalCallback = PostCommentUpsert(data, repo, settings) { comment: PostComment ->
                        comment.isDeletedRestorable = false
                    }
                    // The upsert is keyed by the response's own id, not by the serverId used for
                    // the lookup. The cache is cleared afterwards.
                    repo.database.postCommentDao().upsertByServerId(data.id, intervalCallback)
                    repo.clearComments()
                }
            }

            // Saves a batch of message responses into the chat with this server id.
            11 -> {
                val repository = owner as ChatSyncRepository
                val chatId = payload as String
                @Suppress("UNCHECKED_CAST")
                val messageResponses = extra as List<MessageResponse>

                val database = repository.appDatabase
                // A missing chat throws before any message is saved, so the batch is
                // all-or-nothing at the lookup step.
                val chat = run {
                    val result = database.chatDao().findByServerId(chatId)
                    if (result == null) {
                        throw Exception("Chat not found")
                    }
                    result
                }

                for (response in messageResponses) {
                    EntityMapper.saveMessage(response, database, chat, null)
                }
            }

            // Removes one message with its uploads and then updates the chat's last-message state.
            12 -> {
                val updater = owner as ChatSyncRepository
                val chat = payload as ChatRecord
                val currentRow = extra as Chat

                val messageDao = updater.appDatabase.messageDao()
                // The record's _id serves both as the message id and as the parent id of the
                // upload rows. Uploads are deleted even when no message row is found.
                messageDao.queryById(chat._id)?.let { messageDao.deleteRow(it) }

                val database = updater.appDatabase
                database.uploadFileDao().deleteByParent(chat._id, ParentType.MESSAGE)

                ChatDao.updateLastMessage(database.chatDao(), currentRow._id, 0, 2)
            }

            // Copies a finished video block onto its upload row: the preview, the full response as
            // Gson JSON, and the complete flag, saved in a single saveRow call.
            13 -> {
                val chunk = owner as UploadFileEntity
                val response = payload as PostUnitResponse.OKVideoBlock
                val repoMsg = extra as ChatHandler

                val preview = response.preview
                chunk.preview = preview

                val unitResponse = AppHelpers.gson().toJson(response)
                chunk.unitResponse = unitResponse

                val complete = response.complete
                chunk.complete = complete

                val db = repoMsg.db
                db.uploadFileDao().saveRow(chunk)
            }

            // Replaces the stored notifications page using two Room transactions on the DAO's
            // database. Each transaction throws at its assert if it is run inside a suspending
            // transaction.
            14 -> {
                val notificationsRepository = owner as NotificationsRepository
                val currentPage = payload as ArrayList<*>
                val exclusions = extra as List<*>

                val notificationDao = notificationsRepository.eventDao

                val db = notificationDao.database
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    // Deletes the current page in its own block, and a second block then inserts
                    // the exclusions followed by the same page. If the insert fails, the delete
                    // has already been applied.
                    // The DAO's delete adapter for Notifications rows (kind 1), which it builds but
                    // does not keep.
                    @Suppress("UNCHECKED_CAST")
                    EntityDeleteOrUpdateAdapter(db, false, 1).handleMultiple(currentPage as List<Any>)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                // The exclusions come first in the inserted list. For example, exclusions [e1] and
                // a page [p1, p2] insert e1, p1 and p2 in that order.
                val listToStore = exclusions + currentPage.toList()
                val storeDb = notificationDao.database
                storeDb.assertNotSuspendingTransaction()
                storeDb.beginTransaction()
                try {
                    @Suppress("UNCHECKED_CAST")
                    notificationDao.insertAdapter.insert(listToStore as List<Any>)
                    storeDb.setTransactionSuccessful()
                } finally {
                    storeDb.endTransaction()
                }
            }

            // Pulls server audio time codes into local playback positions for items that have no
            // send pending.
            17 -> {
                val mediaType = owner as PostUnitPositionInteractor
                @Suppress("UNCHECKED_CAST")
                val items = payload as List<ViewStatTimeCodesResponse.Item>
                val types = extra as IntCounter

                val type = PostUnitType.AUDIO

                val db = mediaType.db
                val query = SimpleSQLiteQuery(
                    "SELECT serverId FROM PostUnitPositionSend WHERE serverId IS NOT NULL AND postUnitType = ?",
                    arrayOf<Any?>(type.name)
                )
                // Server ids already queued in PostUnitPositionSend for AUDIO; items with such an
                // id are skipped, so pending local positions are not overwritten.
                val existingServerPositions = HashSet<String>()
                db.query(query).use { cursor ->
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(0)) {
                            existingServerPositions.add(cursor.getString(0))
                        }
                    }
                }

                val positionDao = db.postUnitPositionDao()
                val mediaIds = items.map { it.mediaId }
                val positions = HashMap<String, Long>()
                // One placeholder is added per media id. An empty list skips the query, because
                // SQL does not accept an empty IN list.
                if (mediaIds.isNotEmpty()) {
                    val placeholders = mediaIds.joinToString(",") { "?" }
                    val rows = positionDao.queryRows(
                        SimpleSQLiteQuery("SELECT * FROM PostUnitPosition WHERE serverId IN ($placeholders)", mediaIds.toTypedArray<Any?>())
                    )
                    for (row in rows) {
                        val serverId = row.serverId ?: continue
                        positions[serverId] = row.position
                    }
                }

                for (item in items) {
                    val mediaId = item.mediaId
                    if (existingServerPositions.contains(mediaId)) {
                        continue
                    }

                    // Local positions are stored multiplied by 1000 relative to server time codes.
                    val local = positions[mediaId]
                    // Integer division truncates: a local value of 90999 gives 90. Against a time
                    // code of 60, 90 is greater, so 60 is saved as 60000. A local value of 30000
                    // gives 30, which is not greater, so 0 is saved. An item with no local row
                    // only increments the counter and saves nothing.
                    val resolvedPosition = if (local != null) {
                        val currentTimeCode = local / 1000
                        if (currentTimeCode > item.timeCode) item.timeCode else 0L
                    } else {
                        types.count++
                        null
                    }

                    if (resolvedPosition != null) {
                        mediaType.savePosition(mediaId, type, resolvedPosition * 1000)
                    }
                }
            }

            18 -> {
                val interactor = owner as BlogPostsInteractor
                val blog = payload as Blog
                val container = extra as ContainerResponse<*>

                val db = interactor.appDatabase
                // The blog's tag links are rewritten in the response's order and each tag is upserted
                // by its server id (the tag DAO's container save).
                @Suppress("UNCHECKED_CAST")
                db.tagDao().saveContainer(blog, container as ContainerResponse<List<TagResponse>>)
            }

            19 -> {
                val interactor = owner as WebSocketStreamInteractor
                // The list elements are cast only where they are used, so a wrong element type
                // fails inside the sync, not at this line.
                val events = payload as List<*>
                @Suppress("UNCHECKED_CAST")
                val params = extra as MutableMap<String, String>

                val db = interactor.db
                // The feed page's video streams from position 0, the links past the list dropped;
                // ActionHandler's last branch merges each response into its row.
                @Suppress("UNCHECKED_CAST")
                EntityMapper.syncItemsWithLinks(
                    db,
                    db.videoStreamDao(),
                    db.feedPageVideoStreamLinkDao(),
                    ListPageType.FEED,
                    events as List<VideoStreamResponse>,
                    0,
                    true,
                    ActionHandler(11, params) as (AppDatabase, VideoStreamResponse, VideoStreamEntity) -> Unit
                )
            }

            else -> {
                // Reached for every kind not matched above.
                val db = (owner as FileUploader).db
                val fileDao = db.uploadFileDao()
                val uploadId = payload as UploadFileId
                val status = extra as RequestStatus

                // The row is found by local id when positive, else by server id; when neither
                // finds a row, nothing is written.
                db.runInTransaction {
                    val entity = fileDao.findByRef(uploadId)
                    if (entity != null) {
                        entity.state = status
                        fileDao.updateRow(entity)
                    }
                }
            }
        }
    }
}
