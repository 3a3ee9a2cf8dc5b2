/*
 * Turns the rows of a Room query into pages of video files, each joined with its blog, post,
 * message, owner user and owner avatar. load switches to the database's query executor and
 * registers tableObserver on the first call. Inside one transaction it counts the rows with
 * queryCount, stores the count in lastIndex and hands it to queryPage. queryPage wraps sourceQuery
 * with LIMIT and OFFSET, and convertRows turns the cursor into entities. The related rows are
 * loaded in bulk through the DAO's fetch methods, not one row at a time.
 */
package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import app.download.TableObserver
import app.cache.entities.Blog
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import app.video.VideoFileCompositeEntity
import java.util.concurrent.atomic.AtomicInteger
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.PlayerUrlType

/**
 * Pages video file rows (sourceQuery, in LIMIT/OFFSET pages keyed by row position) and attaches
 * each row's blog, post, message, owner user and owner avatar. It is marked invalid once, through
 * PagingSource.invalidate(), which the table observer calls when the watched tables change.
 */
class VideoFilePagingSource(
    val database: VideoFileDao,
    val sourceQuery: RoomSQLiteQuery,
    val db: RoomDatabase,
    tables: Array<String>,
    val variant: Int,
) : PagingSource<Int, VideoFileCompositeEntity>() {

    /**
     * Row count of sourceQuery, read by every load; -1 before the first one.
     */
    val lastIndex = AtomicInteger(-1L.toInt())

    /**
     * Calling it runs this source's own invalidate. Room holds an observer added with
     * addWeakObserver only weakly, so this field is what keeps the observer alive for as long as
     * the source lives.
     */
    val tableObserver = TableObserver(tables, ::invalidate)

    // The observer is registered with the database on the first load.
    private val observerRegistered = AtomicBoolean(false)

    /**
     * Reads the cursor twice, so it needs a cursor that can be rewound. The first pass gathers
     * related-row keys, then the fetch methods fill them, and the second pass builds one
     * VideoFileCompositeEntity per row, in cursor order. The cursor is left after its last row,
     * and the caller closes it.
     */
    fun convertRows(cursor: Cursor): MutableList<VideoFileCompositeEntity> {
        // A variant of 0 takes the first branch, and any other value takes the else branch.
        return when (variant) {
            0 -> {
                // getColumnIndexOrThrow throws if a column is missing, so sourceQuery must select
                // every one of these names. Each index is looked up once per page, before the row
                // loops.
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

                // Each map goes from a related-row id to its entity. The first pass puts null
                // placeholders under the keys, and the fetch calls fill them. A repeated id is
                // stored once: three rows pointing at blog 7 give one key, 7.
                val blogCollection = LongSparseArray<Blog?>()
                val postCollection = LongSparseArray<Post?>()
                val message2Collection = LongSparseArray<Message?>()
                val userCollection = LongSparseArray<User?>()
                val photoEntityCollection = LongSparseArray<PhotoEntity?>()

                // First pass: collect the keys of all related rows so they can be loaded in bulk
                while (cursor.moveToNext()) {
                    // A NULL blog column adds no key, and in the second pass that row gets a null
                    // blog.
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

                    // owner is read with no null check, so every row adds a key to the user map.
                    val userId = cursor.getLong(cursorIndexOfOwner)
                    userCollection.put(userId, null)

                    // The avatar map is keyed by the same owner id as the user map, not by a photo
                    // id.
                    val photoUserId = cursor.getLong(cursorIndexOfOwner)
                    photoEntityCollection.put(photoUserId, null)
                }

                // Rewinds to before the first row so the second moveToNext loop starts again at
                // row 0. Without it the second pass would see no rows and return an empty list.
                cursor.moveToPosition(-1)
                // These calls must finish before the second pass, because the lookups below return
                // whatever each fetch stored under a key.
                database.fetchBlogs(blogCollection)
                database.fetchPosts(postCollection)
                database.fetchMessages(message2Collection)
                database.fetchUsers(userCollection)
                database.fetchUserAvatars(photoEntityCollection)

                // The list is sized to the page's row count, since every row adds exactly one
                // entry.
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
                    // The urls column is read without a null check and parsed by the DAO's
                    // converters. The result is cast to Map<String, PlayerUrlType> when the entity
                    // is built.
                    val parsedUrls = database.converters.parseVideoFileUrls(urlsJson)
                    val title = cursor.getString(cursorIndexOfTitle)
                    val ownerId = cursor.getLong(cursorIndexOfOwner)
                    val recentlyWatchedNum = if (cursor.isNull(cursorIndexOfRecentlyWatchedNum)) null else cursor.getInt(cursorIndexOfRecentlyWatchedNum)
                    // The flag is stored as an integer: 0 gives false, and any other value, such
                    // as 1, gives true.
                    val hasAccess = cursor.getInt(cursorIndexOfHasAccess) != 0
                    val width = if (cursor.isNull(cursorIndexOfWidth)) null else cursor.getInt(cursorIndexOfWidth)
                    val height = if (cursor.isNull(cursorIndexOfHeight)) null else cursor.getInt(cursorIndexOfHeight)
                    val accessLastUpdateTime = if (cursor.isNull(cursorIndexOfAccessLastUpdateTime)) null else cursor.getLong(cursorIndexOfAccessLastUpdateTime)
                    val accessAllowedEndTime = if (cursor.isNull(cursorIndexOfAccessAllowedEndTime)) null else cursor.getLong(cursorIndexOfAccessAllowedEndTime)
                    val accessStatusString = if (cursor.isNull(cursorIndexOfAccessStatus)) null else cursor.getString(cursorIndexOfAccessStatus)
                    // A NULL accessStatus column reaches the converter as null.
                    val parsedAccessStatus = database.converters.toMediaAccessStatus(accessStatusString)

                    val videoFile = VideoFileEntity(
                        _id = id,
                        serverId = serverId,
                        blogId = blogId,
                        postId = postId,
                        messageId = messageId,
                        videoId = videoId,
                        duration = duration,
                        preview = preview,
                        urls = parsedUrls as Map<String, PlayerUrlType>,
                        title = title,
                        ownerId = ownerId,
                        recentlyWatchedNum = recentlyWatchedNum,
                        hasAccess = hasAccess,
                        width = width,
                        height = height,
                        accessLastUpdateTime = accessLastUpdateTime,
                        accessAllowedEndTime = accessAllowedEndTime,
                        accessStatus = parsedAccessStatus
                    )
                    // gen is not a constructor parameter, so it is set on the entity after it is
                    // built.
                    videoFile.gen = cursor.getLong(cursorIndexOfGen)

                    // Each lookup reads the column again. A NULL key skips the map and gives null;
                    // otherwise the value comes from the map the matching fetch filled.
                    val blog = if (cursor.isNull(cursorIndexOfBlog)) null else blogCollection.get(cursor.getLong(cursorIndexOfBlog))
                    val post = if (cursor.isNull(cursorIndexOfPost)) null else postCollection.get(cursor.getLong(cursorIndexOfPost))
                    val message = if (cursor.isNull(cursorIndexOfMessage)) null else message2Collection.get(cursor.getLong(cursorIndexOfMessage))
                    // User and avatar are both looked up by the owner id, matching how their maps
                    // were keyed.
                    val user = userCollection.get(cursor.getLong(cursorIndexOfOwner))
                    val avatar = photoEntityCollection.get(cursor.getLong(cursorIndexOfOwner))

                    resultList.add(VideoFileCompositeEntity(videoFile, blog, post, message, user, avatar))
                }
                // The list is the value of the when branch, and so the method's result.
                resultList
            }
            else -> {
                // Same steps as the variant 0 branch: the same column lookups, the same two passes
                // and the same fetch calls.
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
                val message2Collection = LongSparseArray<Message?>()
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
                        _id = id,
                        serverId = serverId,
                        blogId = blogId,
                        postId = postId,
                        messageId = messageId,
                        videoId = videoId,
                        duration = duration,
                        preview = preview,
                        urls = parsedUrls as Map<String, PlayerUrlType>,
                        title = title,
                        ownerId = ownerId,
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
     * Loads the page at the key (a row position; 0 when there is none) on the database's query
     * executor: the row count and the page are read in one transaction, so they agree. A change of
     * the watched tables noticed by then makes the result Invalid, so stale rows are never handed
     * out.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoFileCompositeEntity> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            // compareAndSet lets only one load register the observer, even when two loads start at
            // once. Later loads skip this.
            if (observerRegistered.compareAndSet(false, true)) {
                db.invalidationTracker.addWeakObserver(tableObserver)
            }
            // The count and the page are read in the same transaction, so the offsets and
            // itemsAfter that queryPage derives agree with the rows it returns.
            val page = db.runInTransaction<LoadResult<Int, VideoFileCompositeEntity>> {
                // The count is stored in lastIndex before the page is read, and queryPage gets the
                // same value.
                val count = queryCount()
                lastIndex.set(count)
                queryPage(params, count)
            }
            // Picks up pending table changes, so that a stale page invalidates this source.
            db.invalidationTracker.refreshVersionsSync()
            // invalid turns true once invalidate has run, here through tableObserver. Returning
            // Invalid makes Paging drop this result and ask for a new source.
            if (invalid) LoadResult.Invalid() else page
        }

    /**
     * Reloads around the anchor: half a first load before it, so the anchor stays in view.
     */
    override fun getRefreshKey(state: PagingState<Int, VideoFileCompositeEntity>): Int? =
        state.anchorPosition?.let { anchor -> maxOf(0, anchor - state.config.initialLoadSize / 2) }

    /**
     * Counts the rows by wrapping sourceQuery in a subquery.
     */
    private fun queryCount(): Int {
        // The count query has the same placeholders as sourceQuery, in the same order, so the
        // arguments can be copied one for one.
        val countQuery = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM ( ${sourceQuery.sql} )",
            sourceQuery.argCount
        )
        countQuery.copyArgumentsFrom(sourceQuery)
        val cursor = db.query(countQuery)
        try {
            // An empty cursor counts as 0 rows.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            // Runs even if reading throws. It closes the cursor and returns the acquired query to
            // Room's pool.
            cursor.close()
            countQuery.release()
        }
    }

    /**
     * Append reads from the key on; prepend reads the loadSize rows before it (fewer at the start);
     * refresh reads from the key, or the last loadSize rows when the key is past the end.
     */
    private fun queryPage(params: LoadParams<Int>, count: Int): LoadResult<Int, VideoFileCompositeEntity> {
        // A missing key, as on a first refresh, is read as position 0.
        val key = params.key ?: 0
        // A prepend never reads past its key. With key 10 and loadSize 30, limit is 10. With key
        // 50, limit is 30.
        val limit = when (params) {
            is LoadParams.Prepend -> minOf(key, params.loadSize)
            else -> params.loadSize
        }
        // Examples with count 100 and loadSize 30: a refresh at key 120, or at key 100, gives
        // offset 70, the last 30 rows. A refresh at key 40 gives offset 40, and an append at key
        // 60 gives offset 60. A prepend at key 10 gives max(0, -20) = 0.
        val offset = when (params) {
            is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
            is LoadParams.Append -> key
            is LoadParams.Refresh -> if (key >= count) maxOf(0, count - params.loadSize) else key
        }
        val argCount = sourceQuery.argCount
        // The page query is sourceQuery plus two placeholders, so it needs argCount + 2 arguments.
        val pageQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?",
            argCount + 2
        )
        // sourceQuery's arguments fill positions 1 to argCount. LIMIT and OFFSET are bound after
        // them, at the 1-based indexes argCount + 1 and argCount + 2.
        pageQuery.copyArgumentsFrom(sourceQuery)
        pageQuery.bindLong(argCount + 1, limit.toLong())
        pageQuery.bindLong(argCount + 2, offset.toLong())
        val cursor = db.query(pageQuery)
        // If convertRows throws, the finally block still closes the cursor and releases the query,
        // and the exception passes on to load.
        val rows = try {
            convertRows(cursor)
        } finally {
            cursor.close()
            pageQuery.release()
        }
        // nextPosition is the row just after the page. With offset 40, 30 rows and count 100 it is
        // 70, which becomes nextKey, and itemsAfter is 30. With offset 70 it is 100, so nextKey is
        // null and itemsAfter is 0.
        val nextPosition = offset + rows.size
        // A short or empty page also ends appending, even when the stored count says more rows
        // remain.
        val nextKey = if (rows.isEmpty() || rows.size < limit || nextPosition >= count) null else nextPosition
        // The page's own offset is the prepend key, and a prepend reads the rows before it.
        // prevKey 40 leads to limit 30 at offset 10. An offset of 0 means the start has been
        // reached.
        val prevKey = if (offset <= 0 || rows.isEmpty()) null else offset
        // itemsBefore and itemsAfter place the page within the full count. itemsAfter is clamped
        // at 0, so it never goes negative when more rows come back than were counted.
        return LoadResult.Page(
            data = rows,
            prevKey = prevKey,
            nextKey = nextKey,
            itemsBefore = offset,
            itemsAfter = maxOf(0, count - nextPosition),
        )
    }
}
