/*
 * Turns each emitted video state into a system notification that describes the current player
 * state. The outer collectLatest cancels the nested player-state collection when a new video state
 * arrives. The inner collectLatest cancels an unfinished content load when the player state
 * changes. Notification content is read from the database on the IO dispatcher. It is then posted
 * as exclusive while playback is active, and as non-exclusive once the player has stopped.
 */
package to.telnetor.android.ui.videoview

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.core.content.ContextCompat
import blogs.BlogWrapper
import dispatchers.AppDispatchers
import dimens.dpToPx
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import logging.ErrorLog
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostEntity
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Collects video states and shows the notification for the current player state.
 */
internal suspend fun VkVideoNotificationController.collectVideoStates() {
    // When a new video state arrives, the whole block restarts, so only the latest video's player
    // states are observed.
    videoStates.collectLatest { state ->
        // Permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, a missing POST_NOTIFICATIONS grant skips this video state
            // entirely. The check runs once per video state, not on each player-state change.
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                log("no permission")
                return@collectLatest
            }
        }

        if (state == null) {
            log("video state null")
            return@collectLatest
        }

        // Skip the first emitted player state if it is not active.
        var firstRead = true
        // firstRead is declared per outer emission, so it resets for every new video state.
        state.player.playbackStates.collectLatest { playerState ->
            val isActive = isStateActive(playerState)
            val isFirst = firstRead
            firstRead = false

            // A video whose first player state is inactive posts nothing until a later state
            // arrives.
            if (isFirst && !isActive) {
                log("first read & not active")
                return@collectLatest
            }

            if (!isActive) {
                // Of the inactive states, only PlayerStateStopped produces a notification, and it
                // is non-exclusive.
                if (playerState is PlayerStateStopped) {
                    val content = withContext(AppDispatchers.io) {
                        loadNotificationContent(state.vkContext, state.unit)
                    }
                    if (content != null) {
                        showNotification(content, exclusive = false)
                    } else {
                        log("not appropriate state")
                    }
                } else {
                    log("not appropriate state")
                }
            } else {
                val content = withContext(AppDispatchers.io) {
                    loadNotificationContent(state.vkContext, state.unit)
                }
                if (content != null) {
                    showNotification(content, exclusive = true)
                } else {
                    log("content null")
                }
            }
        }
    }
}

/**
 * Load data for notification from DB and loads blog avatar as a Bitmap.
 */
private suspend fun VkVideoNotificationController.loadNotificationContent(
    vkContext: VkContext,
    unit: PostUnit,
): NotificationContent? {
    // Resolve blog info depending on context type.
    // Returns null if blog not found.
    var post: PostEntity? = null
    // A post context also keeps the post for the title fallback. A message context goes from the
    // message to its chat, then to the chat's blogId, which is looked up with findBlogById rather
    // than by server id.
    val blogWrapper: BlogWrapper? = when (vkContext) {
        is BlogContext -> deps.blogs.findBlogByServerId(vkContext.blogId)
        is PostContext -> {
            post = deps.posts.findPost(vkContext.postId)
            post?.blogServerId?.let { deps.blogs.findBlogByServerId(it) }
        }
        is MessageContext -> {
            val message = deps.messages.findMessage(vkContext.messageId)
            if (message != null) {
                val chat = deps.chats.findChat(message.chatId)
                chat?.blogId?.let { deps.blogs.findBlogById(it) }
            } else null
        }
    }
    // Any missing link in the chain (post, message, chat or blog) means no notification.
    if (blogWrapper == null) return null

    var blogName = blogWrapper.blog.title
    if (blogName.isEmpty()) {
        blogName = blogWrapper.owner.name
    }

    // Title: from unit.title, the post title as fallback, generic placeholder as last resort.
    val markdownTitle = unit.title?.takeIf { it.isNotEmpty() }
        ?: post?.title.orEmpty()
    // For example, an empty unit title with a post titled "Trip" gives "Trip". Blog and message
    // contexts have no post, so an empty unit title falls straight to the trimmed string resource.
    val title = if (markdownTitle.isNotEmpty()) markdownTitle
    else context.getString(R.string.videoview_vk_video).trim()

    // Avatar Bitmap: blog avatar, or the default one from settings.
    val avatar = blogWrapper.avatar ?: deps.settings.defaultAvatar()
    // 94 dp doubled is 188 dp, converted to pixels and used for both width and height.
    val avatarSize = dpToPx(context, 94f * 2).toInt()
    val avatarBitmap: Bitmap? = try {
        com.facebook.appevents.cloudbridge.c_2.application().component().photos
            .loadBitmap(context, avatar, avatarSize, avatarSize, null)
    } catch (error: IOException) {
        error.printStackTrace()
        null
    } catch (error: Exception) {
        ErrorLog.log(error, ErrorLog.defaultLevel)
        null
    }

    val content = NotificationContent()
    content.subtitle = blogName
    content.title = title
    content.logoBitmap = avatarBitmap
    return content
}
