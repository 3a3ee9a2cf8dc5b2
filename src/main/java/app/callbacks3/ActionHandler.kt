/*
 * Packs several unrelated callbacks into one three-argument function object and picks one by
 * `kind`. Kinds 1 and 6 are Compose measure policies, kind 3 forwards an error and kind 8 cancels
 * a job. Kind 5, kind 9 and every other value write network data into the database through
 * `EntityMapper` or the notification DAO. `payload` holds what the chosen branch captured, and
 * each branch casts p0–p2 to its own types. A caller must therefore pair each kind with matching
 * argument types, or a cast throws ClassCastException.
 */
package app.callbacks3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import app.cache.entities.Blog
import app.cache.entities.NotificationEntity
import app.cache.entities.Post
import app.content.parse.HeadlineParser
import to.telnetor.android.data.network.models.NotificationsResponse.Item.Event
import app.collectors.LayoutBlockLambda
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.PostUnitResponse
import kotlinx.coroutines.Job
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.NotificationsResponse.Item.CommentEvent
import to.telnetor.android.data.network.models.NotificationsResponse.Item.StartVideoStream
import to.telnetor.android.data.network.models.NotificationsResponse.Item.PostEvent
import to.telnetor.android.data.network.models.SearchPostResponse
import to.telnetor.android.data.network.models.VideoStreamResponse
import to.telnetor.android.domain.content.HeadlineContainer
import to.telnetor.android.domain.content.HeadlineKey

// kind selects which of the callbacks below this instance runs.
class ActionHandler(private val kind: Int, private val payload: Any?) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST") val maxHeight = payload as MutableState<Int?>
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                val placeable = measurable.measure(constraints)
                val measuredHeight = placeable.height
                // Offsets by half the gap between the stored height and the measured height: a
                // stored 100 and a measured 60 give 20, for a layout 80 tall. A null stored value
                // gives 0, so the layout is exactly as tall as the content.
                val zTop = maxHeight.value?.let { (it - measuredHeight) / 2 } ?: 0
                // Placement is left to `LayoutBlockLambda`, which gets the placeable and the code
                // 7.
                return scope.layout(
                    placeable.width,
                    zTop + measuredHeight,
                    placementBlock = LayoutBlockLambda(placeable, 7)
                )
            }


            // Hands the Throwable in p0 to the stored block, ignores what the block returns and
            // always returns Unit.
            3 -> {
                @Suppress("UNCHECKED_CAST") val block = payload as (Throwable) -> Any?
                block.invoke(p0 as Throwable)
                return Unit
            }

            // Copies the event in p1 into the notification entity in p2 and saves it; p0 is not
            // read.
            5 -> {
                val db = payload as AppDatabase
                val video = p1 as Event
                return run {
                    val stream = p2 as NotificationEntity
                    stream.serverId = video.id
                    stream.type = video.type
                    stream.eventTime = video.eventTime * 1000L
                    // Only an entity whose `_id` is zero or below takes the event's read flag; an
                    // entity with a positive `_id` keeps its own.
                    if (stream._id <= 0L) {
                        stream.isRead = video.isRead
                    }
                    // Saves the author first, so the stored `authorId` is the `_id` of the user
                    // row just written.
                    stream.authorId = EntityMapper.saveUser(db, video.author, null)._id
                    if (video is PostEvent) {
                        stream.postId = video.getPost().id
                        stream.blogServerId = video.getPost().blog.blogUrl
                        // `postSlug` gets the same `blogUrl` value as `blogServerId`.
                        stream.postSlug = video.getPost().blog.blogUrl
                        stream.postTitle = video.getPost().title
                        val json = AppHelpers.gson()
                        // A null list is replaced by an empty one, so Gson stores "[]" and not
                        // "null".
                        val teaserJson = json.toJson(video.getPost().teaser ?: emptyList<PostUnitResponse>())
                        stream.postTeaserData = teaserJson
                        val dataJson = json.toJson(video.getPost().data ?: emptyList<PostUnitResponse>())
                        stream.postData = dataJson
                        stream.aggregationId = video.aggregation?.id
                        stream.aggregationType = video.aggregation?.type
                        // This check is nested in the post branch, so comment fields are set only
                        // for items that are also PostEvent.
                        if (video is CommentEvent) {
                            stream.commentServerId = video.getComment().id.toLong()
                            val commentJson =
                                json.toJson(video.getComment().data ?: emptyList<PostUnitResponse>())
                            stream.commentData = commentJson
                            stream.commentAggregationCount = video.getAggregationCount()
                        }
                    }
                    // This check is separate from the post branch, so for an item that is also a
                    // PostEvent it overwrites the `blogServerId` set above.
                    if (video is StartVideoStream) {
                        stream.blogServerId = video.getBlog().blogUrl
                    }
                    // The row is written only after every field has been set.
                    db.notificationDao().saveRow(stream)
                    Unit
                }
            }

            // Forces a minimum height taken from the dp gate and clamped into the incoming
            // constraints. At density 2, a 48.dp gate gives 96px; with a max height of 80 that
            // becomes 80. A NaN gate gives 0, which clamps up to the existing minHeight, so the
            // constraints are left as they were.
            6 -> {
                @Suppress("UNCHECKED_CAST") val densityGate = payload as () -> Dp
                val scope = p0 as MeasureScope
                val measurable = p1 as Measurable
                val constraints = p2 as Constraints
                // The gate lambda is read again on every measure pass.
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
                    placementBlock = LayoutBlockLambda(placeable, 15)
                )
            }

            // Cancels the job in `payload`; all three arguments are ignored.
            8 -> {
                val job = payload as Job
                return run {
                    job.cancel()
                    Unit
                }
            }

            9 -> {
                val url = payload as String
                val database = p0 as AppDatabase
                val response = p1 as SearchPostResponse
                val postEntity = p2 as Post
                // The blog is saved first because `savePost` needs the saved blog. The headline is
                // parsed with the payload URL and filed under the FEED key.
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

            else -> {
                // Finds the blog by the stream user's `blogUrl`. A null user or a missing map
                // entry throws NullPointerException through `!!` before anything is saved.
                @Suppress("UNCHECKED_CAST") val captured = payload as Map<String, Blog>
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
