/*
 * Models the standalone-notifications response: Data wraps NotificationStandalone, which holds the
 * event list and the unread counts per event type. Events are modelled by the sealed Item tree.
 * Event carries the fields common to every event, PostEvent adds an aggregation and the post, and
 * CommentEvent adds the comment. The concrete classes keep the post, comment and aggregation count
 * private and expose them only through the getter functions they override.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import app.blog.model.NotificationType
import app.model.enums.Notification

/**
 * Standalone notification events with their unread counts.
 */
@Keep
data class NotificationsResponse(
    val data: Data,
) {
    /**
     * The only Data field has no default, so a Data value cannot be built without it.
     */
    @Keep
    data class Data(
        val notificationStandalone: NotificationStandalone,
    )

    /**
     * When built with no arguments, this gives no events and a Count with no per-type entries.
     */
    @Keep
    data class NotificationStandalone(
        val events: List<Notification> = emptyList(),
        val count: Count = Count(),
    )

    @Keep
    data class Count(
        val byEventType: List<EventTypeCount> = emptyList(),
    )

    /**
     * One unread counter per event type; the type is a plain string, and it defaults to "" with
     * unread 0.
     */
    @Keep
    data class EventTypeCount(
        val type: String = "",
        val unread: Int = 0,
    )

    /**
     * Both fields are nullable, and an event's aggregation is itself null by default.
     */
    @Keep
    data class Aggregation(
        val id: String? = null,
        val type: String? = null,
    )

    @Keep
    data class Comment(
        val id: String,
        val data: List<PostUnitResponse>? = null,
    )

    /**
     * hasAccess is a nullable Boolean, so a missing value stays distinct from false; teaser and
     * data default to null, not to empty lists.
     */
    @Keep
    data class PostInfoResponse(
        val id: String,
        val title: String? = null,
        val hasAccess: Boolean? = null,
        val blog: PostBlogInfoResponse,
        val teaser: List<PostUnitResponse>? = null,
        val data: List<PostUnitResponse>? = null,
    )

    @Keep
    data class PostBlogInfoResponse(
        val blogUrl: String,
        val title: String? = null,
        val flags: Flags? = null,
        val hasAdultContent: Boolean? = null,
        val coverUrl: String? = null,
        val owner: UserResponse? = null,
    )

    /**
     * Each flag defaults to false when it is omitted.
     */
    @Keep
    data class Flags(
        val hasSubscriptionLevels: Boolean = false,
        val hasTargets: Boolean = false,
        val isRssFeedEnabled: Boolean = false,
        val isAlien: Boolean = false,
    )

    /**
     * Item implements Notification, so its subclasses fit the events list of
     * NotificationStandalone.
     */
    @Keep
    sealed class Item : Notification {

        abstract class Event : Item(), common.Identifiable {
            abstract override val id: String
            abstract val type: NotificationType
            abstract val eventTime: Long
            abstract val isRead: Boolean
            abstract val author: UserResponse
        }

        /**
         * Every post-based event exposes an optional aggregation next to the post returned by
         * getPost.
         */
        abstract class PostEvent : Event(), PostNotification {
            abstract val aggregation: Aggregation?
        }

        /**
         * Inherits aggregation and post access from PostEvent and adds the comment getters of
         * CommentNotification.
         */
        abstract class CommentEvent : PostEvent(), CommentNotification

        @Keep
        class PostNew(
            override val id: String,
            override val type: NotificationType,
            override val eventTime: Long,
            override val isRead: Boolean,
            override val author: UserResponse,
            private val post: PostInfoResponse,
            override val aggregation: Aggregation? = null,
        ) : PostEvent() {
            override fun getPost(): PostInfoResponse = post
        }

        /**
         * aggregationCount defaults to 0 when it is not passed.
         */
        @Keep
        class PostCommentNew(
            override val id: String,
            override val type: NotificationType,
            override val eventTime: Long,
            override val isRead: Boolean,
            override val author: UserResponse,
            private val post: PostInfoResponse,
            private val comment: Comment,
            private val aggregationCount: Int = 0,
            override val aggregation: Aggregation? = null,
        ) : CommentEvent() {
            override fun getPost(): PostInfoResponse = post
            override fun getComment(): Comment = comment
            override fun getAggregationCount(): Int = aggregationCount
        }

        @Keep
        class PostCommentNewReply(
            override val id: String,
            override val type: NotificationType,
            override val eventTime: Long,
            override val isRead: Boolean,
            override val author: UserResponse,
            private val post: PostInfoResponse,
            private val comment: Comment,
            private val aggregationCount: Int = 0,
            override val aggregation: Aggregation? = null,
        ) : CommentEvent() {
            override fun getPost(): PostInfoResponse = post
            override fun getComment(): Comment = comment
            override fun getAggregationCount(): Int = aggregationCount
        }

        /**
         * Extends Event directly, so it has no post, comment or aggregation; getBlog is its own
         * function rather than an override.
         */
        @Keep
        class StartVideoStream(
            override val id: String,
            override val type: NotificationType,
            override val eventTime: Long,
            override val isRead: Boolean,
            override val author: UserResponse,
            private val blog: PostBlogInfoResponse,
        ) : Event() {
            fun getBlog(): PostBlogInfoResponse = blog
        }
    }
}
