package app.callbacks3

import app.database.Converters
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.cache.entities.Blog as BlogEntity
import app.cache.entities.BlogEvent as BlogEventEntity
import app.cache.entities.NotificationEntity
import app.cache.entities.Post as PostEntity
import app.content.parse.HeadlineParser
import to.telnetor.android.data.network.models.NotificationsResponse.Item.Event as NotificationItem
import app.collectors.LayoutBlockLambda as PlaceRunner
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.PostUnitResponse
import app.blog.stats.BlogStatsRepository
import kotlinx.coroutines.Job
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.BlogEventResponse
import to.telnetor.android.data.network.models.NotificationsResponse.Item.CommentEvent as CommentNotificationItem
import to.telnetor.android.data.network.models.NotificationsResponse.Item.StartVideoStream
import to.telnetor.android.data.network.models.NotificationsResponse.Item.PostEvent as PostNotificationItem
import to.telnetor.android.data.network.models.SearchPostResponse
import to.telnetor.android.data.network.models.VideoStreamResponse
import to.telnetor.android.domain.content.HeadlineContainer
import to.telnetor.android.domain.content.HeadlineKey

// kind selects which of the callbacks below this instance runs.
class ActionHandler(private val kind: Int, private val payload: Any?) : (Any?, Any?, Any?) -> Any? {

    /**
     * Each kind casts its arguments to fixed types, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST") val maxHeight = payload as MutableState<Int?>
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                val placeable = measurable.measure(constraints)
                val measuredHeight = placeable.height
                // Half the spare height sits above the child, e.g. maxHeight 100 and measured 60
                // give zTop 20 and layout height 80. It is 0 with no maxHeight, and negative when
                // the child is taller, which shrinks the layout below the measured height.
                val zTop = maxHeight.value?.let { (it - measuredHeight) / 2 } ?: 0
                return scope.layout(
                    placeable.width,
                    zTop + measuredHeight,
                    placementBlock = PlaceRunner(placeable, 7)
                )
            }


            3 -> {
                @Suppress("UNCHECKED_CAST") val block = payload as (Throwable) -> Any?
                // The Throwable arrives as p0; the callback result is always Unit.
                block.invoke(p0 as Throwable)
                return Unit
            }

            5 -> {
                val db = payload as AppDatabase
                val video = p1 as NotificationItem
                return run {
                    val stream = p2 as NotificationEntity
                    stream.serverId = video.id
                    stream.type = video.type
                    // Seconds become milliseconds, e.g. 12 becomes 12000.
                    stream.eventTime = video.eventTime * 1000L
                    // read is copied only for rows without an id yet, so an existing row keeps its
                    // local read state.
                    if (stream._id <= 0L) {
                        stream.isRead = video.isRead
                    }
                    // The author row is saved first so its id can be linked here.
                    stream.authorId = EntityMapper.saveUser(db, video.author, null)._id
                    if (video is PostNotificationItem) {
                        stream.postId = video.getPost().id
                        stream.blogServerId = video.getPost().blog.blogUrl
                        stream.postTitle = video.getPost().title
                        val json = AppHelpers.gson()
                        // A null teaser or data list is stored as an empty list, not null.
                        val teaserJson = json.toJson(video.getPost().teaser ?: emptyList<PostUnitResponse>())
                        stream.postTeaserData = teaserJson
                        val dataJson = json.toJson(video.getPost().data ?: emptyList<PostUnitResponse>())
                        stream.postData = dataJson
                        stream.aggregationId = video.aggregation?.id
                        stream.aggregationType = video.aggregation?.type
                        // This check is nested in the post branch, so comment fields are set only
                        // for items that are also PostNotificationItem.
                        if (video is CommentNotificationItem) {
                            stream.commentServerId = video.getComment().id.toLong()
                            val commentJson =
                                json.toJson(video.getComment().data ?: emptyList<PostUnitResponse>())
                            stream.commentData = commentJson
                            stream.commentAggregationCount = video.getAggregationCount()
                        }
                    }
                    if (video is StartVideoStream) {
                        stream.blogServerId = video.getBlog().blogUrl
                    }
                    // Every field is filled before this single upsert.
                    db.notificationDao().saveRow(stream)
                    Unit
                }
            }

            6 -> {
                @Suppress("UNCHECKED_CAST") val densityGate = payload as () -> Dp
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                // densityGate is read on each measure pass. A NaN value counts as unset and gives
                // 0 px.
                val gate = densityGate().value
                val gatePx =
                    if (!gate.isNaN()) with(scope) { Dp(gate).roundToPx() } else 0
                val height = constraints.constrainHeight(gatePx)
                val placeable = measurable.measure(
                    constraints.copy(
                        minHeight = height,
                    )
                )
                return scope.layout(
                    placeable.width,
                    placeable.height,
                    placementBlock = PlaceRunner(placeable, 15)
                )
            }

            8 -> {
                val job = payload as Job
                return run {
                    // Cancels the captured job; the arguments are ignored.
                    job.cancel()
                    Unit
                }
            }

            9 -> {
                val url = payload as String
                val database = p0 as AppDatabase
                val response = p1 as SearchPostResponse
                val postEntity = p2 as PostEntity
                // The blog is saved before the post so the post can reference it. url is used only
                // for headline parsing.
                val blog = EntityMapper.saveBlog(response.blog, database)
                return run {
                    EntityMapper.savePost(
                        database,
                        response.post,
                        blog,
                        postEntity,
                        HeadlineContainer(HeadlineKey.FEED, HeadlineParser.toHeadline(response.headline, url))
                    )
                    Unit
                }
            }

            10 -> {
                val statsRepository = payload as BlogStatsRepository
                val db = p0 as AppDatabase
                val event = p1 as BlogEventResponse
                // With no existing row passed in, one is looked up by event hash, so a repeated
                // event updates its row instead of adding another.
                var existing = p2 as BlogEventEntity?
                val blogServerId = statsRepository.blogUrl
                return run {
                    val hash = event.hash()
                    if (existing == null) {
                        val dao = db.blogEventDao()
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM BlogEvents WHERE hash = ? LIMIT 1", 1)
                        query.bindLong(1, hash)
                        val roomDatabase = dao.database
                        roomDatabase.assertNotSuspendingTransaction()
                        val cursor = androidx.room.util.query(roomDatabase, query, false, null)
                        try {
                            val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
                            val eventTypeIndex = getColumnIndexOrThrow(cursor, "eventType")
                            val amountIndex = getColumnIndexOrThrow(cursor, "amount")
                            val periodIndex = getColumnIndexOrThrow(cursor, "period")
                            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
                            val levelServerIdIndex = getColumnIndexOrThrow(cursor, "levelServerId")
                            val promoServerIdIndex = getColumnIndexOrThrow(cursor, "promoServerId")
                            val postIdIndex = getColumnIndexOrThrow(cursor, "postId")
                            val targetServerIdIndex = getColumnIndexOrThrow(cursor, "targetServerId")
                            val payoutSystemIndex = getColumnIndexOrThrow(cursor, "payoutSystem")
                            val destinationIndex = getColumnIndexOrThrow(cursor, "destination")
                            val hashIndex = getColumnIndexOrThrow(cursor, "hash")
                            val positionIndex = getColumnIndexOrThrow(cursor, "position")
                            val idIndex = getColumnIndexOrThrow(cursor, "_id")
                            val genIndex = getColumnIndexOrThrow(cursor, "gen")
                            // When no row matches, existing stays null and a fresh entity is built
                            // below.
                            if (cursor.moveToFirst()) {
                                val loaded = BlogEventEntity()
                                loaded.createdAt = cursor.getLong(createdAtIndex)
                                loaded.eventType = cursor.getString(eventTypeIndex)
                                // amount is read as a double and turned back into BigDecimal.
                                loaded.amount = Converters.doubleToBigDecimal(cursor.getDouble(amountIndex))
                                // Nullable columns are checked for NULL first, so a missing value
                                // stays null rather than being read as a number.
                                loaded.period = if (cursor.isNull(periodIndex)) null else cursor.getInt(periodIndex)
                                loaded.userId = if (cursor.isNull(userIdIndex)) null else cursor.getLong(userIdIndex)
                                loaded.levelServerId =
                                    if (cursor.isNull(levelServerIdIndex)) null else cursor.getString(levelServerIdIndex)
                                loaded.promoServerId =
                                    if (cursor.isNull(promoServerIdIndex)) null else cursor.getString(promoServerIdIndex)
                                loaded.postId = if (cursor.isNull(postIdIndex)) null else cursor.getLong(postIdIndex)
                                loaded.postServerId =
                                    if (cursor.isNull(targetServerIdIndex)) null else cursor.getString(targetServerIdIndex)
                                loaded.payoutSystem =
                                    if (cursor.isNull(payoutSystemIndex)) null else cursor.getString(payoutSystemIndex)
                                loaded.destination =
                                    if (cursor.isNull(destinationIndex)) null else cursor.getString(destinationIndex)
                                loaded.hash = cursor.getLong(hashIndex)
                                loaded.position = cursor.getInt(positionIndex)
                                loaded._id = cursor.getLong(idIndex)
                                loaded.gen = cursor.getLong(genIndex)
                                existing = loaded
                            } else {
                                existing = null
                            }
                        } finally {
                            // The cursor is closed and the query returned to the pool even when
                            // reading throws.
                            cursor.close()
                            query.release()
                        }
                    }
                    // A reused row keeps its _id, position and gen. Every other field below is
                    // overwritten, and a missing optional value clears its column.
                    val entity = existing ?: BlogEventEntity()
                    entity.hash = hash
                    entity.createdAt = event.createdAt
                    entity.eventType = event.eventType
                    entity.amount = event.amount
                    entity.period = event.period
                    // The user is saved before the post lookup, so it stays stored even if that
                    // lookup throws.
                    val author = event.user?.let { EntityMapper.saveExtendedUser(it, db) }
                    entity.userId = author?._id
                    entity.levelServerId = event.levelId?.toString()
                    entity.promoServerId = event.promo?.id?.toString()
                    // Linking a post needs the blog already stored. Otherwise this throws and the
                    // event is not upserted.
                    entity.postId = event.post?.let { post ->
                        val blog = db.blogDao().findByServerId(blogServerId)
                            ?: throw Exception("Blog $blogServerId not found")
                        EntityMapper.savePostStat(post, db, blog)._id
                    }
                    entity.postServerId = event.targetId?.toString()
                    entity.payoutSystem = event.payoutSystem
                    entity.destination = event.destination
                    db.blogEventDao().upsert(entity)
                    Unit
                }
            }

            else -> {
                // Every other kind lands here. A missing user or a blog url absent from the map
                // throws NullPointerException.
                @Suppress("UNCHECKED_CAST") val captured = payload as Map<String, BlogEntity>
                val db = p0 as AppDatabase
                val response = p1 as VideoStreamResponse
                val author = p2 as VideoStreamEntity
                return run {
                    EntityMapper.saveVideoStream(
                        db,
                        captured[response.user!!.blogUrl]!!,
                        response,
                        author
                    )
                    Unit
                }
            }
        }
    }
}
