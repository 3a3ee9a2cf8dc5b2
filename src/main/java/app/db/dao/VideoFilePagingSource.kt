package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import android.os.Build
import android.util.Log
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.collect.PagingFactory
import collect.PollInteractor
import app.download.TableObserver
import app.cache.entities.Blog
import app.cache.entities.Message2
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import app.holder.MultiTypeHolder
import paging.PagingHelper
import util.CursorHelpers.getColumnIndexOrThrow
import app.video.VideoFileCompositeEntity
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import to.telnetor.android.data.db.entities.VideoFileEntity

/**
 * Pages video file rows and attaches each row's blog, post, message, owner user and owner avatar.
 * It is marked invalid once, through invalidate(), which the table observer calls when the watched
 * tables change.
 */
class VideoFilePagingSource(
    val database: VideoFileDao,
    val sourceQuery: RoomSQLiteQuery,
    val db: RoomDatabase,
    tables: Array<String?>,
    val variant: Int,
) {
    /**
     * Holds the invalid flag, the lock and the pending invalidation callbacks that invalidate()
     * reads and changes.
     */
    val invalidationState: MultiTypeHolder = MultiTypeHolder(11)

    /**
     * Starts at -1.
     */
    val lastIndex = AtomicInteger(-1L.toInt())

    /**
     * Watches the given tables and routes every reported change to invalidate().
     */
    val tableObserver = TableObserver(tables, ::invalidate)

    /**
     * Expects the cursor to be positioned before its first row, and leaves it after its last row.
     * A missing column throws before any row is read. An empty cursor gives an empty list, and the
     * fetches then get empty key sets. Both variant branches build the same result.
     */
    fun convertRows(cursor: Cursor): MutableList<VideoFileCompositeEntity> {
        return when (variant) {
            0 -> {
                val cursorIndexOfId = getColumnIndexOrThrow(cursor, "_id")
                val cursorIndexOfServerId = getColumnIndexOrThrow(cursor, "serverId")
                val cursorIndexOfBlog = getColumnIndexOrThrow(cursor, "blog")
                val cursorIndexOfPost = getColumnIndexOrThrow(cursor, "post")
                val cursorIndexOfMessage = getColumnIndexOrThrow(cursor, "message")
                val cursorIndexOfVideoId = getColumnIndexOrThrow(cursor, "videoId")
                val cursorIndexOfDuration = getColumnIndexOrThrow(cursor, "duration")
                val cursorIndexOfPreview = getColumnIndexOrThrow(cursor, "preview")
                val cursorIndexOfUrls = getColumnIndexOrThrow(cursor, "urls")
                val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                val cursorIndexOfOwner = getColumnIndexOrThrow(cursor, "owner")
                val cursorIndexOfRecentlyWatchedNum = getColumnIndexOrThrow(cursor, "recentlyWatchedNum")
                val cursorIndexOfHasAccess = getColumnIndexOrThrow(cursor, "hasAccess")
                val cursorIndexOfWidth = getColumnIndexOrThrow(cursor, "width")
                val cursorIndexOfHeight = getColumnIndexOrThrow(cursor, "height")
                val cursorIndexOfAccessLastUpdateTime = getColumnIndexOrThrow(cursor, "accessLastUpdateTime")
                val cursorIndexOfAccessAllowedEndTime = getColumnIndexOrThrow(cursor, "accessAllowedEndTime")
                val cursorIndexOfAccessStatus = getColumnIndexOrThrow(cursor, "accessStatus")
                val cursorIndexOfGen = getColumnIndexOrThrow(cursor, "gen")

                // Each map first holds only keys with null values, and the fetch calls below fill
                // them. Repeated ids share one key, so rows owned by users 7, 7 and 9 give two
                // user keys and two avatar keys.
                val blogCollection = LongSparseArray<Blog?>()
                val postCollection = LongSparseArray<Post?>()
                val message2Collection = LongSparseArray<Message2?>()
                val userCollection = LongSparseArray<User?>()
                val photoEntityCollection = LongSparseArray<PhotoEntity?>()

                // First pass: collect the keys of all related rows so they can be loaded in bulk
                while (cursor.moveToNext()) {
                    val blogId = if (cursor.isNull(cursorIndexOfBlog)) null else cursor.getLong(cursorIndexOfBlog)
                    if (blogId != null) {
                        blogCollection.put(blogId, null)
                    }

                    val postId = if (cursor.isNull(cursorIndexOfPost)) null else cursor.getLong(cursorIndexOfPost)
                    if (postId != null) {
                        postCollection.put(postId, null)
                    }

                    val messageId = if (cursor.isNull(cursorIndexOfMessage)) null else cursor.getLong(cursorIndexOfMessage)
                    if (messageId != null) {
                        message2Collection.put(messageId, null)
                    }

                    // The owner column is read without a null check, unlike blog, post and
                    // message.
                    val userId = cursor.getLong(cursorIndexOfOwner)
                    userCollection.put(userId, null)

                    // Avatars are keyed by the owner id, the same key as the user map.
                    val photoUserId = cursor.getLong(cursorIndexOfOwner)
                    photoEntityCollection.put(photoUserId, null)
                }

                // Rewinds to before the first row so the second loop starts at row 0. Without
                // this, the second loop would find no rows and the result would be empty.
                cursor.moveToPosition(-1)
                // Each relation is loaded once for all collected keys, not once per row.
                database.fetchBlogs(blogCollection)
                database.fetchPosts(postCollection)
                database.fetchMessages(message2Collection)
                database.fetchUsers(userCollection)
                database.fetchUserAvatars(photoEntityCollection)

                // Sized to the row count, since every row adds exactly one entry.
                val resultList = ArrayList<VideoFileCompositeEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursorIndexOfId)
                    val serverId = if (cursor.isNull(cursorIndexOfServerId)) null else cursor.getString(cursorIndexOfServerId)
                    val blogId = if (cursor.isNull(cursorIndexOfBlog)) null else cursor.getLong(cursorIndexOfBlog)
                    val postId = if (cursor.isNull(cursorIndexOfPost)) null else cursor.getLong(cursorIndexOfPost)
                    val messageId = if (cursor.isNull(cursorIndexOfMessage)) null else cursor.getLong(cursorIndexOfMessage)
                    val videoId = if (cursor.isNull(cursorIndexOfVideoId)) null else cursor.getString(cursorIndexOfVideoId)
                    val duration = cursor.getLong(cursorIndexOfDuration)
                    val preview = if (cursor.isNull(cursorIndexOfPreview)) null else cursor.getString(cursorIndexOfPreview)
                    val urlsJson = cursor.getString(cursorIndexOfUrls)
                    val parsedUrls = database.converters.parseVideoFileUrls(urlsJson)
                    val title = cursor.getString(cursorIndexOfTitle)
                    val ownerId = cursor.getLong(cursorIndexOfOwner)
                    val recentlyWatchedNum = if (cursor.isNull(cursorIndexOfRecentlyWatchedNum)) null else cursor.getInt(cursorIndexOfRecentlyWatchedNum)
                    // Any nonzero stored value counts as access granted.
                    val hasAccess = cursor.getInt(cursorIndexOfHasAccess) != 0
                    val width = if (cursor.isNull(cursorIndexOfWidth)) null else cursor.getInt(cursorIndexOfWidth)
                    val height = if (cursor.isNull(cursorIndexOfHeight)) null else cursor.getInt(cursorIndexOfHeight)
                    val accessLastUpdateTime = if (cursor.isNull(cursorIndexOfAccessLastUpdateTime)) null else cursor.getLong(cursorIndexOfAccessLastUpdateTime)
                    val accessAllowedEndTime = if (cursor.isNull(cursorIndexOfAccessAllowedEndTime)) null else cursor.getLong(cursorIndexOfAccessAllowedEndTime)
                    val accessStatusString = if (cursor.isNull(cursorIndexOfAccessStatus)) null else cursor.getString(cursorIndexOfAccessStatus)
                    val parsedAccessStatus = database.converters.toMediaAccessStatus(accessStatusString)

                    val videoFile = VideoFileEntity(
                        id = id,
                        serverId = serverId,
                        blog = blogId,
                        post = postId,
                        message = messageId,
                        videoId = videoId,
                        duration = duration,
                        preview = preview,
                        urls = parsedUrls,
                        title = title,
                        owner = ownerId,
                        recentlyWatchedNum = recentlyWatchedNum,
                        hasAccess = hasAccess,
                        width = width,
                        height = height,
                        accessLastUpdateTime = accessLastUpdateTime,
                        accessAllowedEndTime = accessAllowedEndTime,
                        accessStatus = parsedAccessStatus
                    )
                    // gen is set after construction because it is not a constructor parameter.
                    videoFile.gen = cursor.getLong(cursorIndexOfGen)

                    // A null foreign key gives a null relation. A key whose row was not found also
                    // gives null from the map.
                    val blog = if (cursor.isNull(cursorIndexOfBlog)) null else blogCollection.get(cursor.getLong(cursorIndexOfBlog))
                    val post = if (cursor.isNull(cursorIndexOfPost)) null else postCollection.get(cursor.getLong(cursorIndexOfPost))
                    val message = if (cursor.isNull(cursorIndexOfMessage)) null else message2Collection.get(cursor.getLong(cursorIndexOfMessage))
                    // Both the user and the avatar are found by the owner id read again from the
                    // current row.
                    val user = userCollection.get(cursor.getLong(cursorIndexOfOwner))
                    val avatar = photoEntityCollection.get(cursor.getLong(cursorIndexOfOwner))

                    resultList.add(VideoFileCompositeEntity(videoFile, blog, post, message, user, avatar))
                }
                resultList
            }
            else -> {
                val cursorIndexOfId = getColumnIndexOrThrow(cursor, "_id")
                val cursorIndexOfServerId = getColumnIndexOrThrow(cursor, "serverId")
                val cursorIndexOfBlog = getColumnIndexOrThrow(cursor, "blog")
                val cursorIndexOfPost = getColumnIndexOrThrow(cursor, "post")
                val cursorIndexOfMessage = getColumnIndexOrThrow(cursor, "message")
                val cursorIndexOfVideoId = getColumnIndexOrThrow(cursor, "videoId")
                val cursorIndexOfDuration = getColumnIndexOrThrow(cursor, "duration")
                val cursorIndexOfPreview = getColumnIndexOrThrow(cursor, "preview")
                val cursorIndexOfUrls = getColumnIndexOrThrow(cursor, "urls")
                val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                val cursorIndexOfOwner = getColumnIndexOrThrow(cursor, "owner")
                val cursorIndexOfRecentlyWatchedNum = getColumnIndexOrThrow(cursor, "recentlyWatchedNum")
                val cursorIndexOfHasAccess = getColumnIndexOrThrow(cursor, "hasAccess")
                val cursorIndexOfWidth = getColumnIndexOrThrow(cursor, "width")
                val cursorIndexOfHeight = getColumnIndexOrThrow(cursor, "height")
                val cursorIndexOfAccessLastUpdateTime = getColumnIndexOrThrow(cursor, "accessLastUpdateTime")
                val cursorIndexOfAccessAllowedEndTime = getColumnIndexOrThrow(cursor, "accessAllowedEndTime")
                val cursorIndexOfAccessStatus = getColumnIndexOrThrow(cursor, "accessStatus")
                val cursorIndexOfGen = getColumnIndexOrThrow(cursor, "gen")

                val blogCollection = LongSparseArray<Blog?>()
                val postCollection = LongSparseArray<Post?>()
                val message2Collection = LongSparseArray<Message2?>()
                val userCollection = LongSparseArray<User?>()
                val photoEntityCollection = LongSparseArray<PhotoEntity?>()

                // First pass: collect the keys of all related rows so they can be loaded in bulk
                while (cursor.moveToNext()) {
                    val blogId = if (cursor.isNull(cursorIndexOfBlog)) null else cursor.getLong(cursorIndexOfBlog)
                    if (blogId != null) {
                        blogCollection.put(blogId, null)
                    }

                    val postId = if (cursor.isNull(cursorIndexOfPost)) null else cursor.getLong(cursorIndexOfPost)
                    if (postId != null) {
                        postCollection.put(postId, null)
                    }

                    val messageId = if (cursor.isNull(cursorIndexOfMessage)) null else cursor.getLong(cursorIndexOfMessage)
                    if (messageId != null) {
                        message2Collection.put(messageId, null)
                    }

                    val userId = cursor.getLong(cursorIndexOfOwner)
                    userCollection.put(userId, null)

                    val photoUserId = cursor.getLong(cursorIndexOfOwner)
                    photoEntityCollection.put(photoUserId, null)
                }

                // Rewinds to before the first row so the second loop starts at row 0. Without
                // this, the second loop would find no rows and the result would be empty.
                cursor.moveToPosition(-1)
                database.fetchBlogs(blogCollection)
                database.fetchPosts(postCollection)
                database.fetchMessages(message2Collection)
                database.fetchUsers(userCollection)
                database.fetchUserAvatars(photoEntityCollection)

                val resultList = ArrayList<VideoFileCompositeEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursorIndexOfId)
                    val serverId = if (cursor.isNull(cursorIndexOfServerId)) null else cursor.getString(cursorIndexOfServerId)
                    val blogId = if (cursor.isNull(cursorIndexOfBlog)) null else cursor.getLong(cursorIndexOfBlog)
                    val postId = if (cursor.isNull(cursorIndexOfPost)) null else cursor.getLong(cursorIndexOfPost)
                    val messageId = if (cursor.isNull(cursorIndexOfMessage)) null else cursor.getLong(cursorIndexOfMessage)
                    val videoId = if (cursor.isNull(cursorIndexOfVideoId)) null else cursor.getString(cursorIndexOfVideoId)
                    val duration = cursor.getLong(cursorIndexOfDuration)
                    val preview = if (cursor.isNull(cursorIndexOfPreview)) null else cursor.getString(cursorIndexOfPreview)
                    val urlsJson = cursor.getString(cursorIndexOfUrls)
                    val parsedUrls = database.converters.parseVideoFileUrls(urlsJson)
                    val title = cursor.getString(cursorIndexOfTitle)
                    val ownerId = cursor.getLong(cursorIndexOfOwner)
                    val recentlyWatchedNum = if (cursor.isNull(cursorIndexOfRecentlyWatchedNum)) null else cursor.getInt(cursorIndexOfRecentlyWatchedNum)
                    val hasAccess = cursor.getInt(cursorIndexOfHasAccess) != 0
                    val width = if (cursor.isNull(cursorIndexOfWidth)) null else cursor.getInt(cursorIndexOfWidth)
                    val height = if (cursor.isNull(cursorIndexOfHeight)) null else cursor.getInt(cursorIndexOfHeight)
                    val accessLastUpdateTime = if (cursor.isNull(cursorIndexOfAccessLastUpdateTime)) null else cursor.getLong(cursorIndexOfAccessLastUpdateTime)
                    val accessAllowedEndTime = if (cursor.isNull(cursorIndexOfAccessAllowedEndTime)) null else cursor.getLong(cursorIndexOfAccessAllowedEndTime)
                    val accessStatusString = if (cursor.isNull(cursorIndexOfAccessStatus)) null else cursor.getString(cursorIndexOfAccessStatus)
                    val parsedAccessStatus = database.converters.toMediaAccessStatus(accessStatusString)

                    val videoFile = VideoFileEntity(
                        id = id,
                        serverId = serverId,
                        blog = blogId,
                        post = postId,
                        message = messageId,
                        videoId = videoId,
                        duration = duration,
                        preview = preview,
                        urls = parsedUrls,
                        title = title,
                        owner = ownerId,
                        recentlyWatchedNum = recentlyWatchedNum,
                        hasAccess = hasAccess,
                        width = width,
                        height = height,
                        accessLastUpdateTime = accessLastUpdateTime,
                        accessAllowedEndTime = accessAllowedEndTime,
                        accessStatus = parsedAccessStatus
                    )
                    videoFile.gen = cursor.getLong(cursorIndexOfGen)

                    val blog = if (cursor.isNull(cursorIndexOfBlog)) null else blogCollection.get(cursor.getLong(cursorIndexOfBlog))
                    val post = if (cursor.isNull(cursorIndexOfPost)) null else postCollection.get(cursor.getLong(cursorIndexOfPost))
                    val message = if (cursor.isNull(cursorIndexOfMessage)) null else message2Collection.get(cursor.getLong(cursorIndexOfMessage))
                    val user = userCollection.get(cursor.getLong(cursorIndexOfOwner))
                    val avatar = photoEntityCollection.get(cursor.getLong(cursorIndexOfOwner))

                    resultList.add(VideoFileCompositeEntity(videoFile, blog, post, message, user, avatar))
                }
                resultList
            }
        }
    }

    /**
     * Moves the state from valid to invalid at most once. Nothing shown here resets the flag. The
     * callbacks registered up to that moment run exactly once.
     */
    fun invalidate() {
        val state = invalidationState
        @Suppress("UNCHECKED_CAST")
        val callbacks = state.callbacks as ArrayList<Function0<*>>
        var invalidated = false
        // This unlocked check lets calls that find the source already invalid skip the lock.
        if (!state.invalid) {
            val lock = state.lock as ReentrantLock
            var pending: List<Function0<*>>? = null
            try {
                lock.lock()
                // Checked again under the lock so the callbacks run only once
                if (!state.invalid) {
                    state.invalid = true
                    // The callbacks are copied before clearing, so the list run below is not
                    // affected by the clear or by later changes to the shared list.
                    pending = callbacks.toList()
                    callbacks.clear()
                }
            } finally {
                lock.unlock()
            }
            if (pending != null) {
                // The callbacks run after the lock is released. A callback that calls invalidate()
                // again sees the flag already set and returns without running anything.
                for (callback in pending) {
                    callback.invoke()
                }
                invalidated = true
            }
        }
        // Logs only for the call that made the transition, and only when debug logging is enabled
        // for the "Paging" tag.
        if (invalidated && Build.ID != null && Log.isLoggable("Paging", Log.DEBUG)) {
            Log.d("Paging", "Invalidated PagingSource $this", null)
        }
    }

    companion object {
        /**
         * Runs the page query first and checks validity afterwards. A table change that lands
         * during the query therefore turns the result into INVALID and the page is not returned.
         */
        @JvmStatic
        fun load(
            pagingSource: VideoFilePagingSource,
            pagingFactory: PagingFactory,
            initialPage: Int
        ): PollInteractor {
            val pagingHelper = PagingHelper.queryPage(
                pagingFactory,
                pagingSource.sourceQuery,
                pagingSource.db,
                initialPage,
                pagingSource::convertRows
            )
            // refreshVersionsSync() is called after the query so that changes made while it ran
            // reach the table observer. Through invalidate(), they set the flag before it is
            // checked below.
            val tracker = pagingSource.db.invalidationTracker
            // Picks up pending table changes so that a stale page invalidates this source
            tracker.refreshVersionsSync()

            // An invalid source returns PagingHelper.INVALID in place of the page it just loaded,
            // so stale rows are never handed out.
            return if (pagingSource.invalidationState.invalid) {
                PagingHelper.INVALID
            } else {
                pagingHelper
            }
        }
    }
}
