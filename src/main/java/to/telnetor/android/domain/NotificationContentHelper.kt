/*
 * Stores notification events from a server response in the local database, then refreshes the
 * posts, blogs and blog owners those events mention. The events go through EntityMerger with a
 * callback that fills and saves each notification record. Posts are then gathered from post
 * events, blogs from those posts, and owners from those blogs, each deduplicated by its key. At
 * each stage only records already in the database are updated; missing ones are skipped, never
 * created.
 */
package to.telnetor.android.domain

import com.google.gson.Gson
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.BlogFlags
import to.telnetor.android.data.db.entities.NotificationEntityFactory
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.domain.interactors.EntityMerger

object NotificationContentHelper {

    /**
     * The cast of the filtered list is unchecked, but the filter has let through only Event items,
     * so it holds.
     */
    @Suppress("UNCHECKED_CAST")
    fun merge(db: AppDatabase, responseItems: List<Any>) {

        val notificationMerger = EntityMerger
        val contentValuesFactory = NotificationEntityFactory
        // merge notifications
        val ntfResponseItems = responseItems
            .filter { it is NotificationsResponse.Item.Event }
            .toList() as List<NotificationsResponse.Item.Event>
        notificationMerger.mergeEntities(
            db,
            db.notificationDao(),
            db.notificationLinkDao(),
            contentValuesFactory,
            ntfResponseItems,
            { _, response, ntfEntity ->
                ntfEntity.serverId = response.id
                ntfEntity.type = response.type
                // The server time is scaled by 1000, so an eventTime of 5 is stored as 5000; the
                // Long literal keeps the product a Long.
                ntfEntity.eventTime = response.eventTime * 1000L
                if (ntfEntity._id <= 0L) {
                    // read state is taken from the server only for records not stored yet
                    ntfEntity.isRead = response.isRead
                }
                // The author is looked up or created first, so the notification always points at a
                // stored user id.
                ntfEntity.authorId = notificationMerger.getOrCreateUser(db, response.author)._id

                if (response is NotificationsResponse.Item.PostEvent) {
                    ntfEntity.postId = response.post.id
                    ntfEntity.blogUrl = response.post.blog.blogUrl
                    ntfEntity.postTitle = response.post.title

                    val gson: Gson = AppHelpers.gson
                    // A missing teaser or data list is stored as the JSON text "[]" rather than
                    // null.
                    ntfEntity.postTeaser = gson.toJson(response.post.teaser ?: emptyList())
                    ntfEntity.postData = gson.toJson(response.post.data ?: emptyList())

                    // aggregation
                    ntfEntity.aggregationId = response.aggregation?.id
                    ntfEntity.aggregationType = response.aggregation?.type

                    // comment
                    if (response is NotificationsResponse.Item.CommentEvent) {
                        // Comment events are handled only inside the post branch, so they also
                        // carry post, blog and aggregation fields.
                        ntfEntity.commentId = response.comment.id
                        ntfEntity.commentData = gson.toJson(response.comment.data ?: emptyList())
                        ntfEntity.aggregationCount = response.aggregationCount
                    }
                }

                // The callback saves each record itself after filling it.
                db.notificationDao().save(ntfEntity)
            }
        )

        // merge notification posts
        val ntfPostItemAggregateList = mutableListOf<NotificationsResponse.PostInfoResponse>().apply {
            for (item in ntfResponseItems) {
                // Events without a post are skipped, so non-post events add nothing to the later
                // post, blog and user stages.
                when(item) {
                    is NotificationsResponse.Item.PostEvent -> {
                        add(item.post)
                    }
                    else -> continue
                }
            }
        }.distinctBy { it.id }
        // distinctBy keeps the first occurrence of each id, so two events about one post update
        // that post once.
        ntfPostItemAggregateList.forEach { postInfo: NotificationsResponse.PostInfoResponse ->
            val post = db.postDao().find(postInfo.id)
            if (post != null) {
                // Null fields in the response leave the stored values unchanged.
                postInfo.title?.let { post.title = it }
                postInfo.hasAccess?.let { post.hasAccess = it }
                db.postDao().save(post)
            }
        }

        // merge notification post blogs
        val ntfPostBlogItemAggregateList = mutableListOf<NotificationsResponse.PostBlogInfoResponse>().apply {
            // Blogs come only from posts that passed distinctBy, then are deduplicated again by
            // blogUrl.
            for (item in ntfPostItemAggregateList) {
                add(item.blog)
            }
        }.distinctBy { it.blogUrl }
        ntfPostBlogItemAggregateList.forEach { postBlogInfo: NotificationsResponse.PostBlogInfoResponse ->
            val blog = db.blogDao().find(postBlogInfo.blogUrl)
            if (blog != null) {
                postBlogInfo.title?.let { blog.title = it }
                // When the flags object is present, all three flags are overwritten together from
                // it.
                postBlogInfo.flags?.let {
                    with(blog.flags) {
                        setFlag(BlogFlags.HAS_SUBSCRIPTION_LEVELS, it.hasSubscriptionLevels)
                        setFlag(BlogFlags.HAS_TARGETS, it.hasTargets)
                        setFlag(BlogFlags.IS_RSS_FEED_ENABLED, it.isRssFeedEnabled)
                    }
                }
                postBlogInfo.hasAdultContent?.let {
                    val hasAdultContent: Boolean = it
                    blog.flags.setFlag(BlogFlags.HAS_ADULT_CONTENT, hasAdultContent)
                }
                // A missing cover keeps the current coverId.
                postBlogInfo.coverUrl?.let {
                    blog.coverId = notificationMerger.getOrCreateImage(db, it)._id
                }
                db.blogDao().save(blog)
            }
        }

        // merge notification post blog users
        val ntfPostBlogUserList = mutableListOf<UserResponse>().apply {
            ntfPostBlogItemAggregateList.forEach { postBlog: NotificationsResponse.PostBlogInfoResponse ->
                postBlog.owner?.let {
                    add(it)
                }
            }
        }.distinctBy { it.id }
        ntfPostBlogUserList.forEach { user: UserResponse ->
            val userEntity = db.userDao().find(user.id)
            if (userEntity != null) {
                userEntity.setName(user.name)
                userEntity.hasAvatar = user.hasAvatar
                // Unlike the blog cover, the avatar is looked up with no null check, so every
                // stored owner gets a new avatarId here.
                userEntity.avatarId = notificationMerger.getOrCreateImage(db, user.avatarUrl)._id

                db.userDao().save(userEntity)
            }
        }

    }

}
