/*
 * Runs a Room query by hand for one notification row. Inside a transaction it reads the row and
 * preloads related users and posts keyed by authorId and postServerId. It then builds a
 * NotificationCompositeEntity from the first row. The click event is sent only after the
 * transaction ends, and only if a non-deleted row with that _id exists.
 */
package notifications2

import app.cache.entities.NotificationEntity
import app.cache.entities.Post
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.blog.model.ClickStandaloneNotification
import app.blog.model.NotificationType
import app.ui6.NotificationItemViewState
import app.video.NotificationCompositeEntity
import app.video.UserCompositeEntity
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

/**
 * Marks an unread item read (enqueueRemoteStateUpdate), reloads its row with author and post, and tracks a
 * click.
 */
internal suspend fun LoadNotificationContinuation(item: NotificationItemViewState, viewModel: NotificationsScreenViewModel) {
    val repository = viewModel.appServices
    val id = item.id
    // Read items skip the remote update but are still loaded and tracked.
    if (!item.isRead) {
        repository.enqueueRemoteStateUpdate(listOf(id))
    }
    val eventDao = repository.eventDao
    // Deleted rows are filtered out, so a deleted notification yields no entry and no event. The
    // single bind slot is index 1, since SQLite arguments are 1-based.
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM Notifications WHERE isDeleted = 0 AND _id = ?", 1)
    statement.bindLong(1, id)
    val roomDatabase = eventDao.database
    // Throws if called from inside a suspending Room transaction, because this path blocks on the
    // query.
    roomDatabase.assertNotSuspendingTransaction()
    // The transaction covers the main query and both relation loads, so author and post data come
    // from the same database state.
    roomDatabase.beginTransaction()
    var entry: NotificationCompositeEntity? = null
    try {
        val cursor = androidx.room.util.query(roomDatabase, statement, true)
        try {
            // Each lookup throws if the column is absent, so a schema mismatch fails here instead
            // of reading the wrong column.
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            val eventTimeIndex = getColumnIndexOrThrow(cursor, "eventTime")
            val isReadIndex = getColumnIndexOrThrow(cursor, "isRead")
            val authorIdIndex = getColumnIndexOrThrow(cursor, "authorId")
            val postServerIdIndex = getColumnIndexOrThrow(cursor, "postServerId")
            val postBlogUrlIndex = getColumnIndexOrThrow(cursor, "postBlogUrl")
            val postTitleIndex = getColumnIndexOrThrow(cursor, "postTitle")
            val postTeaserDataIndex = getColumnIndexOrThrow(cursor, "postTeaserData")
            val postDataIndex = getColumnIndexOrThrow(cursor, "postData")
            val commentServerIdIndex = getColumnIndexOrThrow(cursor, "commentServerId")
            val commentDataIndex = getColumnIndexOrThrow(cursor, "commentData")
            val commentAggregationCountIndex = getColumnIndexOrThrow(cursor, "commentAggregationCount")
            val isDeletedIndex = getColumnIndexOrThrow(cursor, "isDeleted")
            val aggregationIdIndex = getColumnIndexOrThrow(cursor, "aggregationId")
            val aggregationTypeIndex = getColumnIndexOrThrow(cursor, "aggregationType")
            val blogServerIdIndex = getColumnIndexOrThrow(cursor, "blogServerId")
            val idIndex = getColumnIndexOrThrow(cursor, "_id")
            val serverIdIndex = getColumnIndexOrThrow(cursor, "serverId")
            val genIndex = getColumnIndexOrThrow(cursor, "gen")
            // Keys are stored with null values and the maps are passed to loadUsers and loadPosts.
            // Any key left null there becomes a null user or post below.
            val users = LongSparseArray<UserCompositeEntity?>()
            val posts = ArrayMap<String, Post?>()
            // Collect the keys of the related authors and posts before loading them.
            while (cursor.moveToNext()) {
                // A null authorId or postServerId adds no key, so such rows get no related user or
                // post.
                val authorId = if (cursor.isNull(authorIdIndex)) null else cursor.getLong(authorIdIndex)
                if (authorId != null) {
                    users.put(authorId, null)
                }
                val postServerId = if (cursor.isNull(postServerIdIndex)) null else cursor.getString(postServerIdIndex)
                if (postServerId != null) {
                    posts.put(postServerId, null)
                }
            }
            // Rewinds the cursor after the key pass so the rows can be read again.
            cursor.moveToPosition(-1)
            // The unchecked casts only change the declared value type. The same map objects are
            // read below with get.
            @Suppress("UNCHECKED_CAST")
            eventDao.loadUsers(users as LongSparseArray<UserCompositeEntity>)
            @Suppress("UNCHECKED_CAST")
            eventDao.loadPosts(posts as ArrayMap<String, Post>)
            // Only the first row becomes an entity, and an empty cursor leaves entry null.
            if (cursor.moveToFirst()) {
                val entity = NotificationEntity()
                val typeName = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                // A null or unrecognised type name stays NotificationType.UNKNOWN, because the
                // IllegalArgumentException from valueOf is swallowed.
                var type = NotificationType.UNKNOWN
                if (typeName != null) {
                    try {
                        type = NotificationType.valueOf(typeName)
                    } catch (e: IllegalArgumentException) {
                    }
                }
                entity.type = type
                // Nullable columns are checked with isNull first, so a SQL NULL becomes Kotlin
                // null rather than 0.
                entity.eventTime = cursor.getLong(eventTimeIndex)
                // Integer flags count any non-zero value as true.
                entity.isRead = cursor.getInt(isReadIndex) != 0
                entity.authorId = if (cursor.isNull(authorIdIndex)) null else cursor.getLong(authorIdIndex)
                entity.postId = if (cursor.isNull(postServerIdIndex)) null else cursor.getString(postServerIdIndex)
                entity.postSlug = if (cursor.isNull(postBlogUrlIndex)) null else cursor.getString(postBlogUrlIndex)
                entity.postTitle = if (cursor.isNull(postTitleIndex)) null else cursor.getString(postTitleIndex)
                entity.postTeaserData = if (cursor.isNull(postTeaserDataIndex)) null else cursor.getString(postTeaserDataIndex)
                entity.postData = if (cursor.isNull(postDataIndex)) null else cursor.getString(postDataIndex)
                entity.commentServerId = if (cursor.isNull(commentServerIdIndex)) null else cursor.getLong(commentServerIdIndex)
                entity.commentData = if (cursor.isNull(commentDataIndex)) null else cursor.getString(commentDataIndex)
                entity.commentAggregationCount = if (cursor.isNull(commentAggregationCountIndex)) null else cursor.getInt(commentAggregationCountIndex)
                entity.isDeleted = cursor.getInt(isDeletedIndex) != 0
                entity.aggregationId = if (cursor.isNull(aggregationIdIndex)) null else cursor.getString(aggregationIdIndex)
                entity.aggregationType = if (cursor.isNull(aggregationTypeIndex)) null else cursor.getString(aggregationTypeIndex)
                entity.blogServerId = if (cursor.isNull(blogServerIdIndex)) null else cursor.getString(blogServerIdIndex)
                entity._id = cursor.getLong(idIndex)
                entity.serverId = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
                entity.gen = cursor.getLong(genIndex)
                // The related objects are looked up with the same keys collected in the first
                // pass.
                val authorId = if (cursor.isNull(authorIdIndex)) null else cursor.getLong(authorIdIndex)
                val user = if (authorId != null) users.get(authorId) else null
                val postServerId = if (cursor.isNull(postServerIdIndex)) null else cursor.getString(postServerIdIndex)
                val post = if (postServerId != null) posts.get(postServerId) else null
                entry = NotificationCompositeEntity(entity, user, post)
            }
            // Success is marked only after the entry is built, so an exception before this point
            // makes endTransaction roll back.
            roomDatabase.setTransactionSuccessful()
        } finally {
            // The cursor and statement are released even on failure. Release returns the statement
            // to Room's pool, so it must not be used after this.
            cursor.close()
            statement.release()
        }
    } finally {
        roomDatabase.endTransaction()
    }
    if (entry != null) {
        // Only the plain notification entity is tracked, not the user and post attached to it.
        viewModel.analytics.send(ClickStandaloneNotification(entry.notification))
    }
}
