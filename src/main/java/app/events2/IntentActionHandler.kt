/*
 * Turns an incoming Intent into navigation for the root view model. It first logs a
 * notification-click analytics event when the push type, text, post id and blog id extras are all
 * present. It then branches on the intent action: most branches read extras, build a route string
 * or a navigation object, and emit it as a RedirectEffect or RedirectByObject. The main action can
 * instead expand the player, and any action not listed does nothing.
 */
package app.events2

import android.content.Intent.ACTION_MAIN
import android.os.Build
import app.cache.entities.PostIdImpl
import app.pririnex.log.CrashReporter
import app.navigation.Author
import app.navigation.TrialRoute
import app.navigation.PostRoutes
import app.navigation.RouteUtils
import app.analytics.AnalyticsEvents
import app.compat.CompatApi
import to.telnetor.android.domain.models.notifications.NotificationType
import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend fun handleIntentAction(
    viewModel: RootViewModel,
    event: RootEvent,
) {
    // Callers must pass an IntentEvent; any other RootEvent throws ClassCastException here.
    val newIntent = (event as IntentEvent).intent
    // The block runs with complaintState as receiver, so every emit below goes to it.
    viewModel.complaintState.run {
        // Report the click on a push notification when all of its extras are present
        runCatching {
            // From SDK 33 the push type is read through CompatApi; older versions cast the
            // serializable extra, and a wrong type gives null.
            val pushType = if (Build.VERSION.SDK_INT >= 33) {
                CompatApi.getPushType(newIntent)
            } else {
                newIntent.getSerializableExtra("EXTRA_PUSH_TYPE") as? NotificationType
            } as NotificationType?

            if (pushType == null) return@runCatching
            val pushText = newIntent.getStringExtra("EXTRA_PUSH_TEXT") ?: return@runCatching
            val postServerId = newIntent.getStringExtra("EXTRA_POST_SERVER_ID") ?: return@runCatching
            val blogServerId = newIntent.getStringExtra("EXTRA_BLOG_SERVER_ID") ?: return@runCatching
            AnalyticsEvents.logNotificationClick(pushType, blogServerId, postServerId, pushText)
        }.onFailure {
            CrashReporter.reportThrowable(it)
        }
        // An action with no matching branch, or a null action, emits nothing.
        when (newIntent.action) {
            ACTION_MAIN -> {
                val data = newIntent.categories
                // A null category set counts as absent, and the player is expanded only for a
                // logged-in user.
                if (data?.contains("to.telnetor.open_audio_player") == true) {
                    if (viewModel.isLoggedIn.value) {
                        viewModel.expandPlayer()
                    }
                }
            }

            "ACTION_OPEN_URI" -> newIntent.data?.toString()?.let(::encodeUrlForBrowser)?.let { complaint ->
                emit(RedirectEffect(complaint))
            }

            "to.telnetor.OPEN_CHAT_CODE", "to.telnetor.OPEN_CHAT" -> {
                // The push's chat_id is the dialog's server id (FcmService, PushMessageSyncWork): the route reads it as chat_server_id.
                newIntent.getStringExtra("chat_id")?.let { chatId ->
                    emit(RedirectEffect(RouteUtils.appendQueryParam("Chat", "chat_server_id", chatId)))
                }
            }

            "to.telnetor.OPEN_CHAT_LIST" -> emit(RedirectEffect("ChatList"))

            "OPEN_BLOG" -> {
                // Unlike most branches, this one emits even without a blog id, using an empty
                // blogUrl; missing tags become an empty list.
                val blogServerId = newIntent.getStringExtra("EXTRA_BLOG_SERVER_ID")
                val tagsIds = newIntent.getStringArrayExtra("EXTRA_POSTS_TAGS_IDS")?.toList().orEmpty()
                emit(RedirectByObject(Author(blogUrl = blogServerId.orEmpty(), postsTagsIds = tagsIds)))
            }

            "to.telnetor.ACTION_OPEN_TRIAL" -> {
                // Missing extras become empty strings, so a trial link is always built and
                // emitted.
                val blogServerId = newIntent.getStringExtra("EXTRA_BLOG_SERVER_ID").orEmpty()
                val levelId = newIntent.getStringExtra("EXTRA_LEVEL_ID").orEmpty()
                val promoId = newIntent.getStringExtra("EXTRA_PROMO_ID").orEmpty()
                val trackingLinkId = newIntent.getStringExtra("EXTRA_LINK_ID").orEmpty()

                val complaint = TrialRoute.buildTrialLink(
                    blogUrl = blogServerId,
                    levelId = levelId,
                    promoId = promoId,
                    linkId = trackingLinkId
                )
                emit(RedirectEffect(complaint))
            }

            "to.telnetor.OPEN_VIDEO_STREAM" -> {
                // Emits only when the blog id is present, giving for example "VideoStream/abc" for
                // id "abc".
                newIntent.getStringExtra("EXTRA_BLOG_SERVER_ID")?.let { emit(RedirectEffect("VideoStream/$it")) }
            }

            "OPEN_COMMENT" -> {
                val blogServerId = newIntent.getStringExtra("EXTRA_BLOG_SERVER_ID")
                val postServerId = newIntent.getStringExtra("EXTRA_POST_SERVER_ID")
                // A missing comment id defaults to 0, and the post's numeric id is fixed at 0.
                val commentServerId = newIntent.getLongExtra("EXTRA_COMMENT_SERVER_ID", 0)

                val complaint = PostRoutes.postRoute(
                    id = PostIdImpl(blogServerId, 0, postServerId),
                    commentId = commentServerId
                )
                emit(RedirectEffect(complaint))
            }

            "OPEN_POST" -> {
                val intId = newIntent.getLongExtra("EXTRA_POST_ID", 0)
                val uniqueId = newIntent.getStringExtra("EXTRA_POST_SERVER_ID")
                val blogUrl = newIntent.getStringExtra("EXTRA_BLOG_SERVER_ID")
                val videoId = newIntent.getStringExtra("video_id")
                // The time extra is read only when video_id is present; the -1 default and any
                // negative value become null, while 42 stays 42.
                val videoTime = videoId?.let { newIntent.getIntExtra("time", -1) }
                    ?.takeIf { it >= 0 }
                val complaint = PostRoutes.postRoute(
                    id = PostIdImpl(blogUrl, intId, uniqueId),
                    videoId = videoId,
                    videoTime = videoTime
                )
                emit(RedirectEffect(complaint))
            }
            "to.telnetor.OPEN_MEDIA" -> {
                val intId = newIntent.getStringExtra("EXTRA_BLOG_SERVER_ID")
                val mediaType = newIntent.getStringExtra("EXTRA_MEDIA_TYPE")
                // Both the blog id and the media type are required, otherwise nothing is emitted.
                if (intId != null && mediaType != null) {
                    emit(RedirectByObject(Author(blogUrl = intId, mediaType = mediaType)))
                }
            }
        }
    }
}
