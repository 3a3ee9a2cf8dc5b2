package app.stream

import B.MultiLambda
import status.RequestStatus
import F.ActionHandler
import app.sync.EntitySyncHandler
import Le.BitFlags
import app.database.Converters
import app.db.dao.CallbackDispatcher
import Pf.MediaPositionDao
import app.db.dao.PostCommentDao
import app.db.dao.UploadFileDao
import Qf.AuthorDetails
import app.cache.entities.Blog
import app.cache.entities.Chat
import app.cache.entities.ChatRecord
import app.cache.entities.ListPageType
import app.cache.entities.PostComment
import Qf.PostCommentFlag
import app.cache.entities.PostCommentListItemInfo
import app.cache.entities.UploadFileId
import app.cache.entities.User
import Rf.PostCommentWithRelations
import V9.IndexedLambda
import app.chat.ChatHandler
import app.chat.ChatSyncRepository
import app.notifications.NotificationsRepository
import app.lifecycle.PlayerEventSource
import app.upload.FileUploader
import ya.Counter
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.data.network.models.ViewStatTimeCodesResponse
import to.telnetor.android.domain.interactors.BlogPostsInteractor
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import app.blog.model.CommentRef
import app.media2.MediaType2
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ThreadPoolExecutor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.appsflyer.internal.AFa1zSDK
import com.appsflyer.internal.AFc1dSDK
import com.appsflyer.internal.AFi1iSDK
import com.appsflyer.internal.AFj1zSDK

/**
 * One Runnable serves many jobs, chosen by kind. Each kind casts owner, payload and extra to fixed
 * types, so a mismatched combination throws ClassCastException when run() starts, not at
 * construction. Any kind not listed from 0 to 19 falls through to the upload-state update at the
 * end.
 */
class RunnableTask(val owner: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Runnable {

    /**
     * Builds kind 1. The page goes into payload and the parent into extra, which is the reverse of
     * the parameter order here.
     */
    constructor(
        owner: PostCommentsRepository,
        parent: CommentRef,
        page: PostCommentResponse.Container
    ) : this(owner, page, parent, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val repo = owner as PostCommentsRepository
                val pageResponse = payload as PostCommentResponse.Container
                val comment = extra as PostCommentResponse
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()
                // Deletes every stored comment of the post before saving the new tree, so a
                // refresh replaces the old rows rather than merging with them.
                postCommentDao.deleteAllByPostServerId(repo.getPostServerId())
                repo.saveCommentTree(pageResponse)

                // Read after saveCommentTree, so this sees the rows just saved. The new comment
                // goes one past the last stored position, or at 0 when the post has none: a last
                // position of 7 gives 8.
                val last = postCommentDao.findComment(repo.getPostServerId())
                val lastPosition = last?.settings?.position
                postCommentDao.completeRefresh(repo.getPostServerId())
                val insertPosition = if (lastPosition != null) lastPosition + 1 else 0

                val info = PostCommentListItemInfo(position = insertPosition, isFirst = true, isLast = last == null)
                PostCommentsRepository.insertComment(repo, comment, info)
                repo.clearComments()
            }

            1 -> {
                val repo = owner as PostCommentsRepository
                val parent = extra as CommentRef
                val pageResponse = payload as PostCommentResponse.Container
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()

                val last = postCommentDao.findLastReply(repo.getPostServerId(), parent.parentIntServerId)
                // The page is written only while the comment it was requested for is still the
                // last stored reply under the same parent. Otherwise the method returns and
                // nothing changes.
                if (last == null || last.intServerId != parent.intServerId) {
                    return
                }

                if (pageResponse.data.isEmpty()) {
                    val lastReply = postCommentDao.findLastReply(repo.getPostServerId(), parent.parentIntServerId)
                    if (lastReply != null) {
                        lastReply.settings = lastReply.settings.copy(isFirst = true)
                        postCommentDao.saveRow(lastReply)
                    }
                } else {
                    // Reply positions continue after the last stored one. If that reply has
                    // replyPosition 4, a three-item page gets 5, 6 and 7, and all share the
                    // parent's list position.
                    var replyPosition = last.settings.replyPosition + 1
                    val replies = pageResponse.data
                    if (!replies.isEmpty()) {
                        // Existing replies under this parent are deleted first, so the page
                        // replaces them instead of adding duplicates.
                        postCommentDao.deleteRepliesOfComment(repo.getPostServerId(), parent.parentIntServerId)
                        var index = 0
                        val iterator = replies.iterator()
                        while (iterator.hasNext()) {
                            val reply = iterator.next()
                            val isLast = index == replies.size - 1
                            val info = PostCommentListItemInfo(
                                last.settings.position,
                                replyPosition,
                                isLast && pageResponse.extra.isFirst
                            )
                            PostCommentsRepository.insertComment(repo, reply, info)
                            replyPosition += 1
                            index += 1
                        }
                    }
                }
            }

            2 -> {
                val repo = owner as PostCommentsRepository
                val sortedComments = payload as P4.z_2<*, *, *, *, *>
                @Suppress("UNCHECKED_CAST")
                val commentChain: Map<PostComment, PostCommentResponse.Container> =
                    extra as Map<PostComment, PostCommentResponse.Container>
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()
                val callbackDispatcher = CallbackDispatcher(postCommentDao, repo)

                val commentsToDelete = HashSet<PostComment>()
                @Suppress("UNCHECKED_CAST")
                val txnComments = sortedComments.c_3 as Map<PostComment, List<PostComment>>
                @Suppress("UNCHECKED_CAST")
                val serverComments = sortedComments.b_2 as HashSet<Long>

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

                    // A comment in sortedComments.d, or one with no local replies, is removed
                    // outright only when its fetched chain page has no items. The comment, its
                    // replies and its entry in commentsToDelete go together, so the later loops
                    // skip it.
                    if ((sortedComments.d as HashSet<*>).contains(comment) || replies.isEmpty()) {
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

                    if (!commentsToDelete.contains(comment)) {
                        // Comments kept in the list but by an author in serverComments are flagged
                        // IS_DELETED, not removed, so their replies keep a parent row.
                        comment.flags.add(PostCommentFlag.IS_DELETED)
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

                for ((parent, pageResponse) in commentChain) {
                    if (!commentsToDelete.contains(parent)) {
                        // Chains are saved only for parents that still exist. Saving one for a
                        // removed parent would bring back rows that were just deleted.
                        repo.saveCommentsChain(parent, pageResponse)
                    }
                }

                val filtered = LinkedHashMap<Any, Any>()
                for ((comment, replies) in txnComments) {
                    if (!commentsToDelete.contains(comment)) {
                        filtered[comment] = replies
                    }
                }

                // Removing comments can drop the first or last entry. The new edge entries take
                // the boundary flags of the original edges: isLast from the old first, isFirst
                // from the old last. The isEmpty check keeps first() and last() from throwing, and
                // txnComments can't be empty when filtered isn't.
                if (!filtered.isEmpty()) {
                    val firstParent = txnComments.entries.first().key
                    val lastParent = txnComments.entries.last().key
                    val first = filtered.entries.first().key as PostComment
                    first.settings = first.settings.copy(isLast = firstParent.settings.isLast)
                    val last = filtered.entries.last().key as PostComment
                    last.settings = last.settings.copy(isFirst = lastParent.settings.isFirst)

                    callbackDispatcher.invoke(first)
                    callbackDispatcher.invoke(last)
                }
            }

            3 -> {
                val repo = owner as PostCommentsRepository
                val serverId = payload as String
                val data = extra as PostCommentResponse
                val postCommentDao: PostCommentDao = repo.database.postCommentDao()
                val converters = postCommentDao.converters

                // Loads the comment row together with its author and reply-to user relations.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM PostsComments WHERE serverId = ?", 1)
                query.bindString(1, serverId)
                val db = postCommentDao.database
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                val rowRoot: PostCommentWithRelations? = try {
                    val cursor = dbQuery(db, query, true)
                    try {
                        val intServerIdColumn = getColumnIndexOrThrow(cursor, "intServerId")
                        val parentIntServerIdColumn = getColumnIndexOrThrow(cursor, "parentIntServerId")
                        val createdAtColumn = getColumnIndexOrThrow(cursor, "createdAt")
                        val updatedAtColumn = getColumnIndexOrThrow(cursor, "updatedAt")
                        val authorRowIdColumn = getColumnIndexOrThrow(cursor, "authorRowId")
                        val postServerIdColumn = getColumnIndexOrThrow(cursor, "postServerId")
                        val postRowIdColumn = getColumnIndexOrThrow(cursor, "postRowId")
                        val commentDataColumn = getColumnIndexOrThrow(cursor, "commentData")
                        val flagsColumn = getColumnIndexOrThrow(cursor, "flags")
                        val replyCountColumn = getColumnIndexOrThrow(cursor, "replyCount")
                        val replyIdColumn = getColumnIndexOrThrow(cursor, "replyId")
                        val replyToUserRowIdColumn = getColumnIndexOrThrow(cursor, "replyToUserRowId")
                        val authorReactionColumn = getColumnIndexOrThrow(cursor, "authorReaction")
                        val actorReactionColumn = getColumnIndexOrThrow(cursor, "actorReaction")
                        val reactionsColumn = getColumnIndexOrThrow(cursor, "reactions")
                        val isDeletedRestorableColumn = getColumnIndexOrThrow(cursor, "isDeletedRestorable")
                        val idColumn = getColumnIndexOrThrow(cursor, "_id")
                        val serverIdColumn = getColumnIndexOrThrow(cursor, "serverId")
                        val genColumn = getColumnIndexOrThrow(cursor, "gen")
                        val positionColumn = getColumnIndexOrThrow(cursor, "list_position")
                        val replyPositionColumn = getColumnIndexOrThrow(cursor, "list_replyPosition")
                        val isFirstColumn = getColumnIndexOrThrow(cursor, "list_isFirst")
                        val isLastColumn = getColumnIndexOrThrow(cursor, "list_isLast")
                        val authors = y.r_2<User?>()
                        val authorDetails = y.r_2<AuthorDetails?>()
                        val replyToUsers = y.r_2<User?>()
                        // First pass over the cursor. It only collects author and reply-to keys
                        // with null placeholders, so the users can be fetched in one batch per map
                        // before any row is built.
                        while (cursor.moveToNext()) {
                            authors.i(cursor.getLong(authorRowIdColumn), null)
                            authorDetails.i(cursor.getLong(authorRowIdColumn), null)
                            val replyToUserRowId =
                                if (cursor.isNull(replyToUserRowIdColumn)) null else cursor.getLong(replyToUserRowIdColumn)
                            if (replyToUserRowId != null) {
                                replyToUsers.i(replyToUserRowId, null)
                            }
                        }
                        // Rewinds so moveToFirst below reads the rows again after the related
                        // users are loaded.
                        cursor.moveToPosition(-1)
                        postCommentDao.fetchUsers(authors)
                        postCommentDao.fetchAuthorDetails(authorDetails)
                        postCommentDao.fetchUsers(replyToUsers)
                        // Only the first matching row is turned into a comment; any further rows
                        // are ignored.
                        val result = if (cursor.moveToFirst()) {
                            val settings = PostCommentListItemInfo(
                                cursor.getInt(positionColumn),
                                cursor.getInt(replyPositionColumn),
                                cursor.getInt(isFirstColumn) != 0,
                                cursor.getInt(isLastColumn) != 0
                            )
                            val comment = PostComment()
                            comment.intServerId = cursor.getLong(intServerIdColumn)
                            comment.parentIntServerId =
                                if (cursor.isNull(parentIntServerIdColumn)) null else cursor.getLong(parentIntServerIdColumn)
                            comment.createdAt = cursor.getLong(createdAtColumn)
                            comment.updatedAt = cursor.getLong(updatedAtColumn)
                            comment.authorRowId = cursor.getLong(authorRowIdColumn)
                            comment.setPostServerId(cursor.getString(postServerIdColumn))
                            comment.postRowId = if (cursor.isNull(postRowIdColumn)) null else cursor.getLong(postRowIdColumn)
                            comment.commentData =
                                if (cursor.isNull(commentDataColumn)) null else cursor.getString(commentDataColumn)
                            // The flags are stored as a single int and unpacked into
                            // PostCommentFlag values through BitFlags.
                            val flagsValue = cursor.getInt(flagsColumn)
                            comment.flags = BitFlags(flagsValue, PostCommentFlag::class.java)
                            comment.replyCount = cursor.getInt(replyCountColumn)
                            comment.replyId = if (cursor.isNull(replyIdColumn)) null else cursor.getLong(replyIdColumn)
                            comment.replyToUserRowId =
                                if (cursor.isNull(replyToUserRowIdColumn)) null else cursor.getLong(replyToUserRowIdColumn)
                            comment.authorReaction = Converters.toReaction(
                                if (cursor.isNull(authorReactionColumn)) null else cursor.getString(authorReactionColumn)
                            )
                            comment.actorReaction = Converters.toReaction(
                                if (cursor.isNull(actorReactionColumn)) null else cursor.getString(actorReactionColumn)
                            )
                            comment.reactions = converters.toReactions(cursor.getString(reactionsColumn))
                            comment.isDeletedRestorable = cursor.getInt(isDeletedRestorableColumn) != 0
                            comment.set_id(cursor.getLong(idColumn))
                            comment.setServerId(if (cursor.isNull(serverIdColumn)) null else cursor.getString(serverIdColumn))
                            comment.setGen(cursor.getLong(genColumn))
                            comment.settings = settings
                            val author = authors.c(cursor.getLong(authorRowIdColumn))
                            val details = authorDetails.c(cursor.getLong(authorRowIdColumn))
                            val replyToUserRowId =
                                if (cursor.isNull(replyToUserRowIdColumn)) null else cursor.getLong(replyToUserRowIdColumn)
                            val replyToUser = if (replyToUserRowId != null) replyToUsers.c(replyToUserRowId) else null
                            PostCommentWithRelations(comment, author, details, replyToUser)
                        } else {
                            null
                        }
                        // Reached only when mapping finishes without throwing. db.endTransaction() in the outer
                        // finally runs in every case.
                        db.setTransactionSuccessful()
                        result
                    } finally {
                        cursor.close()
                        query.b()
                    }
                } finally {
                    db.endTransaction()
                }

                val foundComment = rowRoot?.comment
                // When no row has this serverId, nothing is updated and the cache is not cleared.
                if (foundComment != null) {
                    val settings = foundComment.settings
                    val intervalCallback = MultiLambda(data, repo, settings, IndexedLambda(24))
                    repo.database.postCommentDao().updateComment(data.id, intervalCallback)
                    repo.clearComments()
                }
            }

            4 -> AFa1zSDK.b(owner as AFa1zSDK, payload as Context, extra as Intent)

            5 -> AFc1dSDK.a(owner as AFc1dSDK, payload as Throwable, extra as String)

            6 -> AFj1zSDK.c(owner as AFj1zSDK, payload as AFi1iSDK, extra as Runnable)

            7 -> {
                val service = owner as com.google.firebase.messaging.g_2
                val intent = payload as Intent
                val task = extra as x7.g_2
                try {
                    service.handleIntent(intent)
                } finally {
                    // Runs in finally, so the task is called with null whether or not handleIntent
                    // throws.
                    task.b(null)
                }
            }

            8 -> {
                val receiver = owner as P4.c_2
                val event = payload as I2.s_2
                val session = extra as R2.h_2

                val listener = receiver.c as R2.F_2

                val manager = listener.a.M
                val threadId = manager.W()
                val requestId = S2.f_2(threadId, event, session, 0)
                manager.b0(threadId, 1017, requestId)
            }

            9 -> {
                val helper = owner as l6.c_2
                val request = payload as l6.r_2
                val bundle = extra as Bundle

                try {
                    helper.i(request, bundle)
                    // Runs only if helper.i does not throw. A failure of type L5.u_2 from either
                    // call goes to the same q with a null bundle and the exception.
                    helper.q(request, bundle, null)
                } catch (e: L5.u_2) {
                    helper.q(request, null, e)
                }
            }

            10 -> {
                val helper = owner as l6.F_2
                val request = payload as l6.r_2
                val bundle = extra as Bundle

                try {
                    helper.i(request, bundle)
                    helper.p(request, bundle)
                } catch (e: L5.D_2) {
                    val error = e.a
                    // L5.D_2 is caught before L5.u_2 and reports the fields of its wrapped error.
                    // Other L5.u_2 failures report only the message.
                    helper.o(request, error.d, error.a(), error.b.toString())
                } catch (e: L5.u_2) {
                    helper.o(request, null, e.message, null)
                }
            }

            11 -> {
                val repository = owner as ChatSyncRepository
                val chatId = payload as String
                @Suppress("UNCHECKED_CAST")
                val messageResponses = extra as List<MessageResponse>

                val database = repository.database
                val chat = run {
                    val result = database.chatDao().findChat(chatId) as Chat?
                    if (result == null) {
                        // Throws before any message is saved, so a missing chat leaves the
                        // database untouched. When the chat exists, messages are saved in list
                        // order.
                        throw Exception("Chat not found")
                    }
                    result
                }

                for (response in messageResponses) {
                    EntityMapper.saveMessage(response, database, chat, null)
                }
            }

            12 -> {
                val updater = owner as ChatSyncRepository
                val chat = payload as ChatRecord
                val currentRow = extra as Chat

                updater.database.messageDao().deleteById(chat._id)

                val database = updater.database
                // The message's upload files are removed by parent id and MESSAGE type. This is
                // not a foreign-key cascade.
                database.uploadFileDao().deleteByParent(chat._id, ParentType.MESSAGE)

                // Runs after both deletes, so the chat's last-message update sees the message
                // already gone.
                database.chatDao().updateLastMessage(currentRow._id)
            }

            13 -> {
                val chunk = owner as UploadFileEntity
                val response = payload as PostUnitResponse.OKVideoBlock
                val repoMsg = extra as ChatHandler

                val preview = response.preview
                // Preview, unit response and complete state are all copied onto the row before the
                // single save, so the stored row holds all three.
                chunk.setPreview(preview)

                val unitResponse = G4.O_2.v0(response)
                chunk.setUnitResponse(unitResponse)

                val complete = response.complete
                chunk.setComplete(complete)

                val db = repoMsg.database
                db.uploadFileDao().saveRow(chunk)
            }

            14 -> {
                val notificationsRepository = owner as NotificationsRepository
                val currentPage = payload as ArrayList<*>
                val exclusions = extra as List<*>

                val notificationDao = notificationsRepository.notificationDao

                val db = notificationDao.database
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    // Deletes the current page in its own block, and a second block then inserts
                    // the exclusions followed by the same page. If the insert fails, the delete
                    // has already been applied.
                    notificationDao.deleteAdapter.z(currentPage)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                val listToStore = exclusions + currentPage.toList()
                val storeDb = notificationDao.database
                storeDb.assertNotSuspendingTransaction()
                storeDb.beginTransaction()
                try {
                    notificationDao.insertAdapter.z(listToStore)
                    storeDb.setTransactionSuccessful()
                } finally {
                    storeDb.endTransaction()
                }
            }

            15 -> {
                val eventSource = owner as PlayerEventSource
                val scriptPrefix = payload as String
                val cmds = extra as ArrayList<*>
                // Elements are written with toString and joined by commas, with no quoting. A
                // prefix of f and commands [1, a] give "javascript:f(1,a)".
                val script = "javascript:" +
                        scriptPrefix +
                        "(" + cmds.joinToString(",") + ")"

                eventSource.loadUrl(script)
            }

            16 -> {
                val loader = owner as Dd.a_2
                val callback = payload as w8.b
                val executor = extra as ThreadPoolExecutor

                try {
                    val config = k6.a_2.C(loader.b)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.b as p2.o
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    (config.b as p2.g_2).a(p2.j_2(callback, executor))
                } catch (t: Throwable) {
                    callback.Y(t)
                    executor.shutdown()
                }
            }

            17 -> {
                val mediaType = owner as PostUnitPositionInteractor
                @Suppress("UNCHECKED_CAST")
                val items = payload as List<ViewStatTimeCodesResponse.Item>
                val types = extra as Counter

                val type = MediaType2.AUDIO

                val positionSendDao = mediaType.positionSendDao
                val query = RoomSQLiteQuery.acquire(
                    "SELECT serverId FROM PostUnitPositionSend WHERE serverId IS NOT NULL AND postUnitType = ?",
                    1
                )
                query.bindString(1, type.name)
                // Server ids already queued to send for AUDIO. Items listed here are skipped
                // below. An empty cursor gives an empty set.
                val existingServerPositions = positionSendDao.db.query(query).use { cursor ->
                    if (cursor.moveToFirst()) {
                        val serverIds = y.H_2<String>(cursor.count)
                        val columnIndex = cursor.getColumnIndex("serverId")
                        do {
                            if (!cursor.isNull(columnIndex)) {
                                serverIds.j(cursor.getString(columnIndex))
                            }
                        } while (cursor.moveToNext())
                        serverIds
                    } else {
                        y.O_2.a()
                    }
                }

                val positionDao = mediaType.database.mediaPositionDao()
                val mediaIds = items.map { it.mediaId }
                val positionDb = positionDao.database
                positionDb.beginTransaction()
                val positions = try {
                    // Positions for all item media ids are loaded in one query rather than per
                    // item.
                    val result = MediaPositionDao.queryPositions(positionDao, mediaIds)
                    positionDb.setTransactionSuccessful()
                    result
                } finally {
                    positionDb.endTransaction()
                }

                for (item in items) {
                    val mediaId = item.mediaId
                    if (existingServerPositions.c(mediaId)) {
                        continue
                    }

                    // Local positions are stored multiplied by 1000 relative to server time codes.
                    val local = positions.g(mediaId)
                    val resolvedPosition = if (local != null) {
                        // Local 90000 gives time code 90. Against a server time code of 60, that
                        // saves 60, stored as 60000. Local 30000 gives 30, which is not past 60,
                        // so 0 is saved.
                        val currentTimeCode = local / 1000
                        if (currentTimeCode > item.timeCode) item.timeCode else 0L
                    } else {
                        // Items with no local position are only counted in types.count; nothing is
                        // saved for them.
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

                val db = interactor.database
                @Suppress("UNCHECKED_CAST")
                val data = container.data as List<TagResponse>
                EntityMapper.syncTags(
                    db,
                    db.tagDao(),
                    db.blogTagDao(),
                    blog,
                    data,
                    EntitySyncHandler(
                        3,
                        interactor,
                        BlogPostsInteractor::class.java,
                        "merge",
                        "merge(Lto/telnetor/android/data/db/AppDatabase;Lto/telnetor/android/data/network/models/TagResponse;Lto/telnetor/android/data/db/entities/TagEntity;)V",
                        0,
                        6
                    )
                )
            }

            19 -> {
                val interactor = owner as WebSocketStreamInteractor
                val events = payload as List<*>
                @Suppress("UNCHECKED_CAST")
                val params = extra as MutableMap<String, String>

                val db = interactor.database
                EntityMapper.syncPage(
                    db,
                    db.pageEntityDao(),
                    db.pageRelationDao(),
                    ListPageType.FEED,
                    events,
                    0,
                    true,
                    ActionHandler(11, params)
                )
            }

            else -> {
                val fileDao = (owner as FileUploader).database.uploadFileDao()
                val db = fileDao.database
                val uploadId = payload as UploadFileId
                val status = extra as RequestStatus

                val localId = uploadId.localId
                // A positive local id updates by row id. Otherwise the server id is used, and when
                // that is null too, nothing is written. In both statements, index 1 holds the
                // state and index 2 holds the key.
                if (localId > 0L) {
                    db.assertNotSuspendingTransaction()
                    val statement = fileDao.updateStateByIdStatement
                    val stmt = statement.a()
                    stmt.l(1, UploadFileDao.fromState(status))
                    stmt.t(2, localId)
                    try {
                        db.beginTransaction()
                        try {
                            stmt.b()
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    } finally {
                        // The statement is handed back in finally, even when execution throws.
                        statement.p(stmt)
                    }
                } else {
                    uploadId.serverId?.let { taskId ->
                        db.assertNotSuspendingTransaction()
                        val statement = fileDao.updateStateByServerIdStatement
                        val stmt = statement.a()
                        stmt.l(1, UploadFileDao.fromState(status))
                        stmt.l(2, taskId)
                        try {
                            db.beginTransaction()
                            try {
                                stmt.b()
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                            }
                        } finally {
                            statement.p(stmt)
                        }
                    }
                }
            }
        }
    }
}
