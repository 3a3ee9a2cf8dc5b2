/*
 * Runs one deferred unit of work picked by an integer kind, casting target and argument to the
 * types that kind needs before touching views, DAOs or raw SQLite statements. Most branches write
 * to the local database on the calling thread. Raw-statement writes first assert that no
 * suspending transaction is active, then run inside begin/setTransactionSuccessful/end, so an
 * exception leaves that write uncommitted. Other branches load a row by server id, change some
 * fields and save it back, and a row that is not found is skipped without error. Kind 13 is the
 * only branch that works on a view instead of storage.
 */
package app.dispatch6

import android.database.Cursor
import android.view.View
import app.callbacks3.ActionHandler
import app.blog.model.NotificationAction
import app.blogs.BlogSearchRepository
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Chat
import app.cache.entities.ListPageType
import app.cache.entities.Message
import app.cache.entities.AuthorEntity
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import app.cache.entities.toAccessTillMillis
import app.chat.ChatHandler
import app.chat.ChatSyncRepository
import app.coroutines3.ContainerRepository
import app.database.Converters
import app.db.dao.UploadFileDao
import androidx.room.RoomSQLiteQuery
import app.donates.SwitchLambda
import to.telnetor.android.data.network.models.NotificationsResponse.Item.Event
import app.cache.entities.NotificationEntity
import app.cache.entities.BlogsSearchResultEntity
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity
import to.telnetor.android.data.db.AppDatabase
import app.notifications.NotificationsRepository
import app.parcel.AppUiBase
import app.player4.BlogSearchResultFill
import app.player4.NotificationTaskFlag
import status.RequestStatus
import app.ui.helpers.AppHelpers
import androidx.room.util.appendPlaceholders
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.network.models.CheckMediaAccessResponse
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.data.network.models.PopularAuthorsResponse
import to.telnetor.android.data.network.models.PostNotification
import to.telnetor.android.data.network.models.SearchBlogsResponse
import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.data.network.models.ws.ChatChannelMessage
import to.telnetor.android.domain.interactors.AudioFilesInteractor
import to.telnetor.android.domain.interactors.EntityMapper
import uicommon.toMediaAccessStatus

/**
 * Deferred task that runs one of several actions, chosen by [kind], on [target] with [argument].
 */
class DispatchTask(
    target: Any?,
    kind: Int,
    argument: Any?
) : Runnable {

    /**
     * The object the chosen branch acts on; its expected type depends on kind: a View for 13, a
     * ContainerRepository for 21, a Message for 23, and a list of results for 28 and the final
     * branch.
     */
    val target: Any? = target
    /**
     * Selects the branch in run(): 13, 21 and 23 through 28 have their own code, and every other
     * value reaches the final branch, which expects media-access items and an
     * AudioFilesInteractor.
     */
    val kind: Int = kind
    /**
     * The second input of the branch; for 13 it may be null, and for 23, 28 and the final branch
     * it holds the repository or interactor while target holds the data.
     */
    val argument: Any? = argument

    override fun run() {
        // The casts below throw ClassCastException when target or argument does not match what the
        // chosen kind expects. Any kind without its own branch, including a negative one, runs the
        // final branch.
        when (kind) {
            // Resets the view's animation state, passing its current alpha and translationY, and
            // then runs the optional follow-up.
            13 -> {
                val view = target as View
                val afterReset = argument as Runnable?
                AppUiBase.resetViewAnimation(view, view.alpha, view.translationY)
                // A null argument means there is no follow-up, so only the reset happens.
                if (afterReset != null) {
                    afterReset.run()
                }
            }

            // Runs the statement held by authorRowAdapter in its own committed transaction before
            // any author is upserted, then upserts one row per popular author keyed by blogUrl.
            21 -> {
                val repository = target as ContainerRepository
                val authors = argument as List<PopularAuthorsResponse>
                val db = repository.db
                val authorDao = db.authorDao()
                val realDatabase = authorDao.database
                realDatabase.assertNotSuspendingTransaction()
                val releaser = authorDao.authorRowAdapter
                // The statement is borrowed from the adapter; the outer finally returns it even
                // when the transaction throws, so the adapter can hand it out again.
                val statement = releaser.acquire()
                try {
                    realDatabase.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        realDatabase.setTransactionSuccessful()
                    } finally {
                        realDatabase.endTransaction()
                    }
                } finally {
                    releaser.release(statement)
                }
                // Upserts follow the earlier statement's commit and each runs separately, so a
                // failure partway through leaves the earlier authors written.
                val iter = authors.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    val url: String? = item.owner.avatarUrl
                    // A null, empty or whitespace-only avatar URL counts as no photo, so no photo
                    // row is created for it.
                    val photoUrl = if (url.isNullOrBlank()) null else url
                    val photo: PhotoEntity? =
                        if (photoUrl != null) EntityMapper.getOrCreatePhoto(db, photoUrl) else null
                    // The fill block is a SwitchLambda built from the item, 27 and the photo, and
                    // it is applied to the author row found or created for item.blogUrl.
                    authorDao.upsertByServerId(item.blogUrl, SwitchLambda(item, 27, photo) as AuthorEntity.() -> Unit)
                }
            }

            // Marks the message as SENDING and saves it, then moves its upload files to
            // IN_PROGRESS unless they are already in progress or done.
            23 -> {
                val message = target as Message
                val repository = argument as ChatSyncRepository
                var i = 0
                // Placeholders 1 and 2 hold the new state and the parent id, so the NOT IN values
                // start at index 3.
                var paramIndex = 3
                message.state = MessageState.SENDING
                val db = repository.appDatabase
                // The message row is saved before the upload rows change, and outside their
                // transaction.
                db.messageDao().saveRow(message)
                val uploadDao = db.uploadFileDao()
                val messageId = message._id
                // states[0] is both the value written and the first excluded value; with two
                // states the SQL ends in "not in (?,?)" and binds indexes 3 and 4, so SUCCESS rows
                // keep their state.
                val states = arrayOf(RequestStatus.IN_PROGRESS, RequestStatus.SUCCESS)
                val realDatabase = uploadDao.database
                realDatabase.assertNotSuspendingTransaction()
                val sql = StringBuilder()
                sql.append("UPDATE UploadFiles SET state = ? where parent = ? AND state not in (")
                appendPlaceholders(sql, states.size)
                sql.append(")")
                val statement = realDatabase.compileStatement(sql.toString())
                statement.bindString(1, UploadFileDao.uploadStateToString(states[0]))
                statement.bindLong(2, messageId)
                while (i < states.size) {
                    statement.bindString(paramIndex, UploadFileDao.uploadStateToString(states[i]))
                    i++
                    paramIndex++
                }
                realDatabase.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    realDatabase.setTransactionSuccessful()
                } finally {
                    realDatabase.endTransaction()
                }
            }

            // Soft-deletes a chat message by server id: the row stays, gets the IS_DELETED flag,
            // and loses its data and teaser text; an unknown id changes nothing.
            24 -> {
                val handler = target as ChatHandler
                val deleted = argument as ChatChannelMessage.ChatDeleteMessage.Data
                val db = handler.db
                val message: Message? = db.messageDao().findByServerId(deleted.id)
                if (message != null) {
                    message.flags.set(MessageFlags.IS_DELETED, true)
                    message.data = ""
                    message.teaser = ""
                    db.messageDao().saveRow(message)
                }
            }

            // Sets the unread counter of the chat whose server id matches the dialog id; the
            // second cast throws for any Known message that is not DialogMessageCounters.
            25 -> {
                val handler = target as ChatHandler
                val msg = argument as UserChannelMessage.Known
                val counter = msg as UserChannelMessage.DialogMessageCounters
                val db = handler.db
                val chatDao = db.chatDao()
                // An unknown dialog id gives null, and the counter is then dropped.
                val chat: Chat? = chatDao.findByServerId(counter.data.dialogId)
                if (chat != null) {
                    chat.unreadCount = counter.data.dialogUnreadCounter
                    db.chatDao().saveRow(chat)
                }
            }

            // Syncs a page of notification events, then refreshes the posts, blogs and owners they
            // refer to, and finally deletes notifications that no page link points to any more.
            26 -> {
                val repository = target as NotificationsRepository
                val items = argument as List<*>
                val dao = repository.eventDao
                val db = repository.database
                val notifications = ArrayList<Event>()
                // Entries that are not Event are dropped before the sync.
                for (item in items) {
                    if (item is Event) {
                        notifications.add(item)
                    }
                }
                // Links the events to the NOTIFICATIONS page; each event is mapped onto its entity
                // through ActionHandler(5, db).
                @Suppress("UNCHECKED_CAST")
                EntityMapper.syncItemsWithLinks(
                    db, dao, db.notificationPageLinkDao(), ListPageType.NOTIFICATIONS, notifications,
                    ActionHandler(5, db) as (AppDatabase, Event, NotificationEntity) -> Unit
                )

                // Only events that are PostNotification carry post data for the refresh steps
                // below.
                val postItems = ArrayList<PostNotification>()
                for (item in notifications) {
                    if (item is PostNotification) {
                        postItems.add(item)
                    }
                }
                val posts = ArrayList<NotificationsResponse.PostInfoResponse>(postItems.size)
                val postIt = postItems.iterator()
                while (postIt.hasNext()) {
                    posts.add(postIt.next().post)
                }
                // Deduplicates by post id, keeping the first one seen; two notifications about the
                // same post give one update that uses the earlier entry's fields.
                val seenPosts = HashSet<String>()
                val uniquePosts = ArrayList<NotificationsResponse.PostInfoResponse>()
                for (info in posts) {
                    if (seenPosts.add(info.id)) {
                        uniquePosts.add(info)
                    }
                }
                val postIt2 = uniquePosts.iterator()
                while (postIt2.hasNext()) {
                    val info = postIt2.next()
                    // Only posts already stored are updated; this step never inserts a post.
                    val post: Post? = db.postDao().findByServerId(info.id)
                    if (post != null) {
                        val title = info.title
                        if (title != null) {
                            // A null title or null hasAccess leaves the stored value unchanged; a
                            // non-null hasAccess is written into isDraft.
                            post.teaser = title
                        }
                        val hasAccess = info.hasAccess
                        if (hasAccess != null) {
                            post.isDraft = hasAccess
                        }
                        db.postDao().saveRow(post)
                    }
                }

                // Blogs come from the deduplicated posts and are deduplicated again by blogUrl,
                // keeping the first occurrence.
                val blogs = ArrayList<NotificationsResponse.PostBlogInfoResponse>(uniquePosts.size)
                val postIt3 = uniquePosts.iterator()
                while (postIt3.hasNext()) {
                    blogs.add(postIt3.next().blog)
                }
                val seenBlogs = HashSet<String>()
                val uniqueBlogs = ArrayList<NotificationsResponse.PostBlogInfoResponse>()
                for (blog in blogs) {
                    if (seenBlogs.add(blog.blogUrl)) {
                        uniqueBlogs.add(blog)
                    }
                }
                val blogIt = uniqueBlogs.iterator()
                while (blogIt.hasNext()) {
                    val info = blogIt.next()
                    val blog: Blog? = db.blogDao().findByServerId(info.blogUrl)
                    if (blog != null) {
                        val title = info.title
                        if (title != null) {
                            blog.title = title
                        }
                        val flags = info.flags
                        if (flags != null) {
                            // The four feature flags are written only when the response includes
                            // flags, and then all four are overwritten together.
                            blog.attributes.set(
                                BlogFeatureFlag.HAS_SUBSCRIPTION_LEVELS, flags.hasSubscriptionLevels
                            )
                            blog.attributes.set(BlogFeatureFlag.HAS_TARGETS, flags.hasTargets)
                            blog.attributes.set(
                                BlogFeatureFlag.IS_RSS_FEED_ENABLED, flags.isRssFeedEnabled
                            )
                            blog.attributes.set(BlogFeatureFlag.IS_ALIEN, flags.isAlien)
                        }
                        val cover = info.coverUrl
                        if (cover != null) {
                            // A non-null cover URL is turned into a photo row, found or created,
                            // and that row's id is stored in ownerId.
                            blog.ownerId = EntityMapper.getOrCreatePhoto(db, cover)._id
                        }
                        db.blogDao().saveRow(blog)
                    }
                }

                // Blogs without an owner are skipped, and owners are deduplicated by id, keeping
                // the first.
                val owners = ArrayList<UserResponse>()
                val blogIt2 = uniqueBlogs.iterator()
                while (blogIt2.hasNext()) {
                    val owner = blogIt2.next().owner
                    if (owner != null) {
                        owners.add(owner)
                    }
                }
                val seenOwners = HashSet<String>()
                val uniqueOwners = ArrayList<UserResponse>()
                for (owner in owners) {
                    if (seenOwners.add(owner.id)) {
                        uniqueOwners.add(owner)
                    }
                }
                val ownerIt = uniqueOwners.iterator()
                while (ownerIt.hasNext()) {
                    val info = ownerIt.next()
                    val user: User? = db.userDao().findByServerId(info.id)
                    if (user != null) {
                        // For a stored user, name is always overwritten, isBlocked takes the
                        // hasAvatar value, and localId takes the id of the avatar's photo row.
                        user.name = info.name
                        user.isBlocked = info.hasAvatar
                        user.localId = EntityMapper.getOrCreatePhoto(db, info.avatarUrl)._id
                        db.userDao().saveRow(user)
                    }
                }

                // Remove notifications that are no longer linked to any page
                val query = RoomSQLiteQuery.acquire(
                    "SELECT n._id FROM Notifications n LEFT JOIN NotificationsPageLink l " +
                        "ON l.child = n._id WHERE l.position IS NULL",
                    0
                )
                // Orphans are notifications with no link row: the LEFT JOIN leaves l.position NULL
                // only when no link points at the notification.
                val realDatabase = dao.database
                realDatabase.assertNotSuspendingTransaction()
                val cursor: Cursor = androidx.room.util.query(realDatabase, query, false, null)
                val orphans = try {
                    // The cursor is closed and the query released in finally, so a failed read
                    // does not leak either one.
                    val rows = ArrayList<Long>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        rows.add(cursor.getLong(0))
                    }
                    rows
                } finally {
                    cursor.close()
                    query.release()
                }
                // When nothing is orphaned, no delete statement is compiled or run.
                if (!orphans.isEmpty()) {
                    realDatabase.assertNotSuspendingTransaction()
                    val sql = StringBuilder()
                    sql.append("DELETE FROM Notifications WHERE _id IN (")
                    appendPlaceholders(sql, orphans.size)
                    sql.append(")")
                    val statement = realDatabase.compileStatement(sql.toString())
                    // SQLite bind indexes start at 1, and one id is bound to each placeholder in
                    // list order.
                    var bindIndex = 1
                    val orphanIt = orphans.iterator()
                    while (orphanIt.hasNext()) {
                        statement.bindLong(bindIndex, orphanIt.next())
                        bindIndex++
                    }
                    realDatabase.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        realDatabase.setTransactionSuccessful()
                    } finally {
                        realDatabase.endTransaction()
                    }
                }
            }

            // Marks the given notifications as deleted locally in one transaction, then records a
            // DELETE task per server id for the remote side.
            27 -> {
                val repository = target as NotificationsRepository
                val ids = argument as java.util.ArrayList<String>
                val db = repository.eventDao.database
                db.assertNotSuspendingTransaction()
                val sql = StringBuilder()
                sql.append("UPDATE Notifications SET isDeleted = 1 WHERE serverId IN (")
                // One placeholder is added per id; for three ids the clause reads "IN (?,?,?)"
                // with indexes 1 to 3.
                appendPlaceholders(sql, ids.size)
                sql.append(")")
                val statement = db.compileStatement(sql.toString())
                var bindIndex = 1
                val idIt = ids.iterator()
                while (idIt.hasNext()) {
                    statement.bindString(bindIndex, idIt.next())
                    bindIndex++
                }
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                // The tasks are upserted only after the local update has committed; a repeated id
                // upserts the same task row again.
                val idIt2 = ids.iterator()
                while (idIt2.hasNext()) {
                    val serverId = idIt2.next()
                    val value = NotificationAction.DELETE
                    @Suppress("UNCHECKED_CAST")
                    repository.countDao.upsertByServerId(
                        serverId, NotificationTaskFlag(value) as (NotificationsUpdateRemoteStateTaskEntity) -> Unit
                    )
                }
            }

            // Here target is the list and argument the repository, the reverse of kinds 21, 26 and
            // 27; each result is upserted by its blog URL, so repeated URLs end in one row.
            28 -> {
                val results = target as List<SearchBlogsResponse.Item>
                val repository = argument as BlogSearchRepository
                val iter = results.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    @Suppress("UNCHECKED_CAST")
                    repository.db.blogsSearchResultDao()
                        .upsertByServerId(item.blog.blogUrl, BlogSearchResultFill(item) as (BlogsSearchResultEntity) -> Unit)
                }
            }

            else -> {
                // Writes the server's media-access answer into audio file rows, one statement per
                // item.
                val queue = target as List<CheckMediaAccessResponse.Item>
                val interactor = argument as AudioFilesInteractor
                // The time is read once, so every row updated in this run gets the same timestamp.
                val now = AppHelpers.timeProvider.now()
                val iter = queue.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    val dao = interactor.db.audioFileDao()
                    val id = item.id
                    // The boolean is stored as 1 or 0 because the statement binds it as a long.
                    val hasAccess = if (item.hasAccess) 1L else 0L
                    val status = item.accessStatus.toMediaAccessStatus()
                    val accessTill = toAccessTillMillis(item)
                    val realDatabase = dao.database
                    realDatabase.assertNotSuspendingTransaction()
                    // Bind order is hasAccess, now, status name, access-till time and then the id
                    // at index 5; a missing status name or access-till time is bound as SQL NULL.
                    val stmtHolder = dao.updateGenStatement
                    val statement = stmtHolder.acquire()
                    statement.bindLong(1, hasAccess)
                    statement.bindLong(2, now)
                    val statusName = Converters.mediaAccessStatusName(status)
                    if (statusName == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, statusName)
                    }
                    if (accessTill == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindLong(4, accessTill)
                    }
                    statement.bindString(5, id)
                    try {
                        realDatabase.beginTransaction()
                        try {
                            statement.executeUpdateDelete()
                            realDatabase.setTransactionSuccessful()
                        } finally {
                            realDatabase.endTransaction()
                        }
                    } finally {
                        // The statement is returned after every item, and each item commits in its
                        // own transaction, so a failure leaves earlier items written.
                        stmtHolder.release(statement)
                    }
                }
            }
        }
    }
}
