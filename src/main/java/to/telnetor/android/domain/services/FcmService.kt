/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications or background
 * work. onMessageReceived passes each message to handleMessageData, which maps the data key
 * alert_type to a NotificationType, picks a channel and builds a TelnetorNotification whose intent
 * and tag depend on the type; some types start sync work instead and build nothing. A built
 * notification is posted only when the push's notify_user matches the signed-in user and
 * notifications are permitted, and its tag and id are then recorded in the push interactor under
 * the aggregation key. Pushes that build nothing fall through to a captcha check. New tokens are
 * queued for registration only while the app config is authorized.
 */
package to.telnetor.android.domain.services

import app.analytics.AnalyticsEvents
import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.sync.WorkerClassProvider
import app.notifications2.NotificationChannels
import app.messages.MessageSplitter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.pririnex.log.CrashReporter
import app.blog.model.VideoStreamStartPushReceived
import app.parcel.AppUiBase
import app.background.InitTask
import app.cache.entities.PhotoEntity
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.models.notifications.Image
import images.AvatarSize
import notifications.getOrCreateDefaultChannel
import notifications.toNotificationId
import notifications.toNotificationTag
import notifications.loadPhotoBitmap
import textutils.ellipsize
import to.telnetor.android.R
import to.telnetor.android.data.network.models.PushUserInfo
import to.telnetor.android.domain.models.PushAggregationInfo
import to.telnetor.android.domain.models.notifications.TelnetorNotification
import to.telnetor.android.domain.models.notifications.NotificationAction
import to.telnetor.android.domain.models.notifications.NotificationGroup
import to.telnetor.android.domain.models.notifications.NotificationMessage
import to.telnetor.android.domain.models.notifications.NotificationType
import to.telnetor.android.domain.models.push.PushDialogMessage
import to.telnetor.android.domain.work.auth.UserRelatedWork
import to.telnetor.android.domain.work.message.push.PushMessageBroadcastReceiver
import to.telnetor.android.ui.root.MainActivity
import textfield.ContentLambda
import work.scheduleUserWork

class FcmService : FirebaseMessagingService() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    /**
     * Builds at most one notification from the message and posts it, or runs side work for types
     * that show nothing. It can throw on malformed input, such as a non-numeric comment_id, and
     * relies on onMessageReceived to catch and report that.
     */
    fun handleMessageData(message: RemoteMessage) {

        // Logged for every incoming message before any parsing, so it also counts pushes that are
        // later dropped.
        AppHelpers.getDiagnosticsLogger().sendEvent("FCM.onMessageReceived")

        // When FCM delivers a notification payload, it takes priority over the JSON in
        // data["message"] below.
        val remoteNotificationMessage = message.notification?.let { NotificationMessage(it) }

        // An absent or unknown alert_type gives a null type, so no notification is built and
        // control goes to the captcha fallback at the end.
        val notificationType = message.data["alert_type"]?.let {
            try {
                NotificationType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // Evaluates to null whenever a required field is missing, and each return@let null leaves
        // only this lambda, not handleMessageData. If neither message source yields a message, the
        // push is dropped before any type branch runs, including the sync and blacklist work.
        val telnetorNotification = notificationType?.let { type ->
            val notificationMessage = remoteNotificationMessage
                ?: message.data["message"]?.let { AppHelpers.getGson().fromJson(it, NotificationMessage::class.java) }
                ?: return@let null

            // Only the types that build a TelnetorNotification get a channel here, and the
            // channelInfo!! calls below depend on each of those branches having a non-null entry.
            val channelInfo = when (type) {
                NotificationType.new_comment, NotificationType.new_reply -> NotificationChannels.comment
                NotificationType.new_post -> NotificationChannels.serviceNews
                NotificationType.dialog_message, NotificationType.dialog_message_stat -> NotificationChannels.dialogMessages
                NotificationType.start_video_stream -> NotificationChannels.videoStreams
                NotificationType.video_completed -> null
                else -> null
            }

            // The id depends only on the type, so notifications of one type share an id and are
            // told apart by their tag. notify replaces an existing notification only when both the
            // tag and the id match.
            val notificationId = type.toNotificationId()
            // Malformed aggregation JSON becomes null instead of failing the push. It only decides
            // whether the posted notification is recorded in the push interactor later.
            val pushAggregationInfo = message.data["aggregation"]
                ?.let { runCatching { AppHelpers.getGson().fromJson(it, PushAggregationInfo::class.java) }.getOrNull() }

            when (type) {
                NotificationType.new_comment, NotificationType.new_reply -> {
                    val blogUrl = message.data["blog_url"] ?: return@let null
                    val postId = message.data["post_id"] ?: return@let null
                    // toLong throws NumberFormatException for a non-numeric id, which ends the
                    // whole handler. For id 42 the tag becomes the type's tag followed by 42, so
                    // each comment gets its own notification.
                    val commentId = (message.data["comment_id"] ?: return@let null).toLong()

                    // Logged as soon as the required fields are present, before the permission and
                    // user checks, so it also counts pushes that are never displayed.
                    AnalyticsEvents.logNotificationSent(type, blogUrl, postId, notificationMessage.title)

                    val image = message.data["comment_author_avatar_url"]?.let { Image(PhotoEntity(it), true) }

                    TelnetorNotification(
                        notificationTag = type.toNotificationTag() + commentId,
                        notificationId = notificationId,
                        type = type,
                        message = notificationMessage,
                        pushAggregationInfo = pushAggregationInfo,
                        channel = channelInfo!!,
                        image = image,
                        intent = Intent(this@FcmService, MainActivity::class.java).apply {
                            // NEW_TASK is needed to start an activity from a service context, and
                            // with CLEAR_TASK the existing task is cleared before MainActivity
                            // opens.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            action = "OPEN_COMMENT"
                            // PendingIntent equality ignores extras but compares data. This
                            // per-comment URI (blog "b", post "7", comment 42 gives "b_7_42")
                            // keeps PendingIntents for different comments separate under request
                            // code 0 and FLAG_UPDATE_CURRENT, so they do not overwrite each
                            // other's extras.
                            data = Uri.parse("${blogUrl}_${postId}_$commentId")
                            putExtra("EXTRA_BLOG_SERVER_ID", blogUrl)
                            putExtra("EXTRA_POST_SERVER_ID", postId)
                            putExtra("EXTRA_COMMENT_SERVER_ID", commentId)
                        }
                    )
                }
                NotificationType.new_post -> {
                    val blogUrl = message.data["blog_url"] ?: return@let null
                    val postId = message.data["post_id"] ?: return@let null

                    AnalyticsEvents.logNotificationSent(type, blogUrl, postId, notificationMessage.title)

                    val image = message.data["blog_avatar_url"]?.let { Image(PhotoEntity(it), false) }

                    TelnetorNotification(
                        notificationTag = type.toNotificationTag() + postId,
                        notificationId = notificationId,
                        type = type,
                        message = notificationMessage,
                        pushAggregationInfo = pushAggregationInfo,
                        channel = channelInfo!!,
                        image = image,
                        intent = Intent(this@FcmService, MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            action = "OPEN_POST"
                            // The same uniqueness rule as for comments, keyed by blog and post,
                            // for example "b_7".
                            data = Uri.parse("${blogUrl}_$postId")
                            putExtra("EXTRA_BLOG_SERVER_ID", blogUrl)
                            putExtra("EXTRA_POST_SERVER_ID", postId)
                        }
                    )
                }
                // Builds nothing, so the captcha fallback at the end runs for this type.
                NotificationType.video_completed -> {
                    null
                }
                NotificationType.start_video_stream -> {
                    val blogUrl = message.data["blog_url"] ?: return@let null

                    TelnetorNotification(
                        notificationTag = type.toNotificationTag() + blogUrl,
                        notificationId = notificationId,
                        type = type,
                        message = notificationMessage,
                        pushAggregationInfo = pushAggregationInfo,
                        channel = channelInfo!!,
                        image = null,
                        intent = Intent(this@FcmService, MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            action = "to.telnetor.OPEN_VIDEO_STREAM"
                            // The blog URL alone is both the data URI and the tag suffix, so a
                            // newer stream push from the same blog replaces the earlier
                            // notification.
                            data = Uri.parse(blogUrl)
                            putExtra("EXTRA_BLOG_SERVER_ID", blogUrl)
                        }
                    )
                }
                NotificationType.dialog_message -> {
                    // Sent for every dialog_message push, whether or not a code is found.
                    AppHelpers.getDiagnosticsLogger().sendEvent("Verification.Code.Push.Show")

                    // A chat message from the verification sender: show its code with a "copy" action
                    val verificationMessage = AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.verification.message
                    // With no configured verification message there is no code notification. A
                    // missing or unparsable field, a sender other than verification.userId, or
                    // text with no match also falls through to the sync check.
                    val codeNotification = verificationMessage?.let codeNotification@{ verification ->
                        val dialogMessage = message.data["dialog_message"]
                            ?.let { runCatching { AppHelpers.getGson().fromJson(it, PushDialogMessage.Message::class.java) }.getOrNull() }
                            ?: return@codeNotification null
                        val user = message.data["user"]
                            ?.let { runCatching { AppHelpers.getGson().fromJson(it, PushDialogMessage.User::class.java) }.getOrNull() }
                            ?: return@codeNotification null
                        if (user.id != verification.userId) return@codeNotification null

                        // The template from the online config is compiled on every push. An
                        // invalid pattern throws PatternSyntaxException, which onMessageReceived
                        // catches.
                        val code = MessageSplitter.matchGroupValue(Regex(verification.template), dialogMessage.data)
                            ?: return@codeNotification null

                        val copyIntent = Intent(this@FcmService, PushMessageBroadcastReceiver::class.java).apply {
                            action = "to.telnetor.ACTION_CHAT_MESSAGE_COPY_CODE"
                            putExtra("EXTRA_CODE", code)
                            // The URI is unique per message, so copy PendingIntents for different
                            // messages do not overwrite each other's EXTRA_CODE under request code
                            // 0.
                            data = Uri.parse("copy_" + dialogMessage.dialogId + "_" + dialogMessage.id)
                        }

                        TelnetorNotification(
                            notificationTag = type.toNotificationTag() + dialogMessage.dialogId,
                            notificationId = notificationId,
                            type = type,
                            message = notificationMessage,
                            pushAggregationInfo = pushAggregationInfo,
                            channel = channelInfo!!,
                            image = user.avatarUrl?.let { Image(PhotoEntity(it), false) },
                            intent = Intent(this@FcmService, MainActivity::class.java).apply {
                                action = "to.telnetor.OPEN_CHAT_CODE"
                                putExtra("chat_id", dialogMessage.dialogId)
                                data = Uri.parse(dialogMessage.dialogId.toString() + "_" + dialogMessage.id)
                            },
                            group = NotificationGroup.MessageCodeGroup,
                            actions = listOf(NotificationAction(getString(2131951906), copyIntent))
                        )
                    }
                    // A code notification returns before the message sync is considered.
                    if (codeNotification != null) return@let codeNotification

                    // dialog_message and dialog_message_stat test syncSlowPush with opposite
                    // values. For any config value, exactly one of the two types starts the message sync (InitTask 2),
                    // and neither shows a notification.
                    if (!AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.messages.syncSlowPush) {
                        InitTask(2)()
                    }
                    null
                }
                NotificationType.dialog_message_stat -> {
                    if (AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.messages.syncSlowPush) {
                        InitTask(2)()
                    }
                    null
                }
                NotificationType.blacklist_add -> {
                    // Schedules blacklist sync work for the user. The arguments include a
                    // CONNECTED network requirement and ExistingWorkPolicy.REPLACE, so a repeated
                    // push replaces pending work instead of queueing another.
                    scheduleUserWork(
                        UserRelatedWork.failureResult,
                        WorkerClassProvider.blacklistSync,
                        ContentLambda(false, NetworkType.CONNECTED, "blacklist_sync_work_tag_", ExistingWorkPolicy.REPLACE, 1)
                    )
                    null
                }
            }?.also { notification ->
                notification.intent?.apply {
                    // This runs after the branch, so every built notification's intent carries the
                    // type and a title shortened by ellipsize with limit 64.
                    putExtra("EXTRA_PUSH_TYPE", type)
                    putExtra("EXTRA_PUSH_TEXT", ellipsize(64, notificationMessage.title))
                }
            }
        }

        telnetorNotification?.also { notification ->
            val data = message.data
            // A missing notify_user gives null, and the notification is then silently dropped.
            // Malformed JSON is also dropped, but it is reported first.
            val user = data["notify_user"]?.let { json ->
                runCatching { AppHelpers.getGson().fromJson(json, PushUserInfo::class.java) }
                    .onFailure { CrashReporter.reportWithFilter(it, CrashReporter.defaultFilter) }
                    .getOrNull()
            }

            // membership is only the login state. The push is handled only when it targets the
            // current userId and a user is logged in.
            val (userId, membership) = AppHelpers.getCurrentAppConfig().userId to AppHelpers.getAuthRepository().isLoggedIn()
            if (user != null && user.id == userId && membership) {
                var isShown = false
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // skip the check.
                if (
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Stream starts are shown only when that user's appConfig enables them.
                    val showNotification = when (notification.type) {
                        NotificationType.start_video_stream -> {
                            // The push targets the signed-in user (checked above), whose config this is.
                            AppHelpers.getCurrentAppConfig().showVideoStreamStartPushNotification
                        }
                        else -> true
                    }
                    if (showNotification) {
                        NotificationManagerCompat.from(AppHelpers.getApplicationInstance()).also { sender ->
                            val contentIntent = PendingIntent.getActivity(
                                this@FcmService,
                                0,
                                notification.intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // The image may be null. The bitmap is loaded inline, so the
                            // notification is posted only after this returns.
                            val largeIcon = loadPhotoBitmap(
                                this@FcmService,
                                notification.image,
                                AvatarSize(128, 128)
                            )
                            sender.notify(
                                notification.notificationTag,
                                notification.notificationId,
                                getOrCreateDefaultChannel(
                                    applicationContext,
                                    sender,
                                    notification.channel.type.name,
                                    notification.channel.title
                                ).apply {
                                    setContentTitle(notification.message.title)
                                    setSmallIcon(R.drawable.icon_notification)
                                    setContentText(notification.message.body)
                                    setContentIntent(contentIntent)
                                    setLargeIcon(largeIcon)
                                    setAutoCancel(true)
                                    // 28,800,000 ms is eight hours, after which the system cancels
                                    // the notification if it is still shown.
                                    setTimeoutAfter(28800000L)
                                    // Each grouped notification also marks itself as the group
                                    // summary.
                                    notification.group?.also { setGroup(it.toString()); setGroupSummary(true) }
                                    notification.actions.forEach { action ->
                                        addAction(
                                            0,
                                            action.title,
                                            PendingIntent.getBroadcast(
                                                this@FcmService,
                                                0,
                                                action.intent,
                                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                            )
                                        )
                                    }
                                }.build()
                            )
                            // Stores tag and id under the aggregation key (a group keeps every
                            // push's notification), for the signed-in user the push targets
                            // (checked above).
                            AppHelpers.getAppHolder().pushInteractor
                                .also { pushInteractor ->
                                    notification.pushAggregationInfo?.also { aggregation ->
                                        pushInteractor.pushAndroidNotifications.put(
                                            aggregation,
                                            notification.notificationTag to notification.notificationId,
                                        )
                                    }
                                    // Runs after every posted notification, with or without
                                    // aggregation info.
                                    pushInteractor.clearStaleRecords()
                                }
                        }
                        // Set only after notify, so it stays false when permission is missing or
                        // the config hides stream starts.
                        isShown = true
                    }
                }

                // Sent even when nothing was shown, with isShown telling listeners whether it was
                // displayed. It is reached only for pushes that passed the user check.
                if (notification.type == NotificationType.start_video_stream) {
                    val blogUrl = data["blog_url"]
                    val streamId = data["stream_id"]
                    // A non-numeric stream_int_id gives null, and the event is skipped.
                    val streamIntId = data["stream_int_id"]?.toLongOrNull()
                    if (blogUrl != null && streamId != null && streamIntId != null) {
                        AppHelpers.getSubscriptionStatus().send(VideoStreamStartPushReceived(blogUrl, streamId, streamIntId, isShown))
                    }
                }
            }
        } ?: runCatching {
            // Runs only when no notification was built, which covers unknown types and branches
            // that returned null. Any parse failure here is reported instead of thrown.
            if (message.data["alert_type"] == "mobile_captcha") {
                val alertMessage = AppHelpers.getGson().fromJson(message.data["message"], NotificationMessage::class.java)
                AppHelpers.getAuthRepository().salamanders = alertMessage.body
            }
        }.onFailure { CrashReporter.reportWithFilter(it, CrashReporter.defaultFilter) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Every Throwable from handling is reported and swallowed, so one bad push cannot crash
        // the service.
        super.onMessageReceived(message)
        try {
            handleMessageData(message)
        } catch (t: Throwable) {
            CrashReporter.reportWithFilter(t, CrashReporter.defaultFilter)
        }
    }

    /**
     * Logged for every token, but registration is queued only while authorized. Otherwise the
     * token is not kept anywhere in this code.
     */
    override fun onNewToken(token: String) {
        AppHelpers.getDiagnosticsLogger().sendEvent("FCM.onNewToken")

        if (AppHelpers.getCurrentAppConfig().authorized) {
            AppUiBase.enqueueFcmTokenRegistration(token)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
