package to.telnetor.android.domain.work.message.push

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.blog.model.Offset
import app.cache.entities.PhotoEntity
import app.chat.ChatListPageRepository
import app.chat.ChatSyncRepository
import app.notifications2.NotificationChannels
import app.stream.PostContentConverter
import app.subscriptions.state.RequestParams
import app.sync3.NetworkRetryPolicy
import app.sync3.SyncItem
import app.ui.helpers.AppHelpers
import app.video.ChatWithRelations
import images.AvatarSize
import java.util.concurrent.CancellationException
import notifications.getOrCreateDefaultChannel
import notifications.loadPhotoBitmap
import notifications.toNotificationId
import notifications.toNotificationTag
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.models.notifications.Image
import to.telnetor.android.domain.models.notifications.NotificationGroup
import to.telnetor.android.domain.models.notifications.NotificationMessage
import to.telnetor.android.domain.models.notifications.NotificationType
import to.telnetor.android.domain.models.notifications.TelnetorNotification
import to.telnetor.android.domain.work.auth.UserRelatedWork
import to.telnetor.android.ui.root.MainActivity
import app.cache.entities.Message

/**
 * Runs after a chat push (InitTask kind 2, unique work "push_message_sync_work_tag_"): loads the
 * chat list 30 at a time while it still shows unread chats, loads up to 100 new messages of each
 * unread chat, and shows one notification per chat for its incoming messages not yet read or
 * dismissed. Dismissing the notification marks them shown (PushMessageBroadcastReceiver).
 */
class PushMessageSyncWork(
    appContext: Context,
    params: WorkerParameters,
) : UserRelatedWork(appContext, params) {

    // Built on first use, after UserRelatedWork has checked the user.
    private val chatSyncRepository by lazy {
        ChatSyncRepository(
            profileInteractor = AppHelpers.authSession,
            userInteractor = AppHelpers.userInteractor,
            uploadInteractor = AppHelpers.audioCache,
            appDatabase = AppHelpers.appDatabase,
            telnetorApi = AppHelpers.userRepository,
            gson = AppHelpers.gson,
        )
    }
    private val chatListRepository by lazy { ChatListPageRepository(AppHelpers.userRepository, AppHelpers.appDatabase) }

    override suspend fun performWork(): ListenableWorker.Result {
        val chats = loadUnreadChats().getOrElse { return failureOf(it) }
        for (chat in chats) {
            val messages = loadNewMessages(chat).getOrElse { return failureOf(it) }
            if (messages.isEmpty()) continue
            val title = chat.user?.name ?: chat.chat.title
            // A message whose content does not parse leaves this chat without a push.
            val item = SyncItem(chat, messages, runCatching { messages.map { NotificationMessage(title, summary(it)) } })
            item.result.onSuccess { showPush(item.chatComposite, item.messages, it) }
        }
        return createSuccess("chats ${chats.size}")
    }

    /** A cancellation ends the work quietly; any other error is reported as a failure. */
    private fun failureOf(error: Throwable): ListenableWorker.Result =
        if (error is CancellationException) ListenableWorker.Result.success() else createFailure(error.toString())

    /** Repeats [block] while it fails and [policy] allows another attempt. */
    private suspend fun <T> withRetry(policy: NetworkRetryPolicy, block: suspend () -> kotlin.Result<T>): kotlin.Result<T> {
        while (true) {
            val result = block()
            val error = result.exceptionOrNull() ?: return result
            policy.awaitRetry(error)
            if (!policy.retryable) return result
        }
    }

    /**
     * Pages the chat list (newest first) into the database, [CHAT_PAGE] chats a page, until a page
     * holds no unread chat or the list ends; returns the unread chats.
     */
    private suspend fun loadUnreadChats(): kotlin.Result<List<ChatWithRelations>> = runCatching {
        val unread = ArrayList<ChatWithRelations>()
        var offset = Offset()
        while (true) {
            val page = withRetry(NetworkRetryPolicy(RETRIES)) {
                chatListRepository.fetchChatListPage(CHAT_PAGE, offset, RequestParams(null, null))
            }.getOrThrow()
            val chats = chatListRepository.queryChatListPage(CHAT_PAGE, offset.loadCount)
            val pageUnread = chats.filter { it.chat.unreadCount > 0 }
            unread.addAll(pageUnread)
            offset = page.offset
            if (page.isEnd || pageUnread.isEmpty()) break
        }
        unread
    }

    /**
     * Loads the chat's newest messages into the database until its unread count (at most
     * [MAX_NEW_MESSAGES]) is covered, then returns its incoming messages not read or shown yet.
     */
    private suspend fun loadNewMessages(item: ChatWithRelations): kotlin.Result<List<Message>> = runCatching {
        val serverId = item.chat.serverId ?: return@runCatching emptyList()
        val wanted = minOf(item.chat.unreadCount, MAX_NEW_MESSAGES)
        var offset = Offset()
        while (offset.loadCount < wanted) {
            val page = withRetry(NetworkRetryPolicy(RETRIES)) {
                chatSyncRepository.loadChatPage(serverId, wanted - offset.loadCount, offset, true)
            }.getOrThrow()
            offset = page.offset
            if (page.isEnd) break
        }
        AppHelpers.appDatabase.messageDao().findUnshownIncoming(item.chat._id, wanted)
    }

    /** Text of a message for the notification: its text units, media as their type names. */
    private fun summary(message: Message): String {
        if (message.flags.contains(MessageFlags.IS_PAID)) {
            return applicationContext.getString(R.string.message_encrypted_noaccess_title)
        }
        return PostContentConverter.parse(message.data).mapNotNull { unit ->
            when (unit.type) {
                MediaType.text, MediaType.link, MediaType.smile ->
                    unit.content?.items?.joinToString("") { it.text }
                MediaType.image -> applicationContext.getString(R.string.media_type_image)
                MediaType.ok_video -> applicationContext.getString(R.string.media_type_video)
                MediaType.audio_file -> applicationContext.getString(R.string.media_type_audio)
                MediaType.file -> applicationContext.getString(R.string.attachment)
                else -> null
            }
        }.joinToString("\n")
    }

    /** Shows the chat's new messages as one notification, built as FcmService builds its pushes. */
    private fun showPush(item: ChatWithRelations, messages: List<Message>, models: List<NotificationMessage>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        val type = NotificationType.dialog_message
        val chatServerId = item.chat.serverId ?: return
        // Newest first from the DAO; the text shows them oldest first.
        val body = models.asReversed().joinToString("\n") { it.body }
        val notification = TelnetorNotification(
            notificationTag = type.toNotificationTag() + chatServerId,
            notificationId = type.toNotificationId(),
            type = type,
            message = NotificationMessage(models.first().title, body),
            pushAggregationInfo = null,
            channel = NotificationChannels.dialogMessages,
            image = item.user?.avatarUrl?.takeIf { it.isNotEmpty() }?.let { Image(PhotoEntity(it), true) },
            intent = Intent(applicationContext, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                action = "to.telnetor.OPEN_CHAT"
                putExtra("chat_id", chatServerId)
                data = Uri.parse(chatServerId + "_" + messages.first()._id)
            },
            group = NotificationGroup.ChatMessagesGroup,
        )
        val deleteIntent = Intent(applicationContext, PushMessageBroadcastReceiver::class.java).apply {
            action = "to.telnetor.ACTION_CHAT_MARK_PUSH_SHOWN"
            putExtra("EXTRA_CHAT_ID", chatServerId)
            data = Uri.parse("shown_$chatServerId")
        }
        val sender = NotificationManagerCompat.from(applicationContext)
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
                setContentIntent(
                    PendingIntent.getActivity(
                        applicationContext, 0, notification.intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                setDeleteIntent(
                    PendingIntent.getBroadcast(
                        applicationContext, 0, deleteIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                setLargeIcon(loadPhotoBitmap(applicationContext, notification.image, AvatarSize(128, 128)))
                setOnlyAlertOnce(true)
                setAutoCancel(true)
                notification.group?.also { setGroup(it.toString()) }
            }.build()
        )
    }

    companion object {
        private const val CHAT_PAGE = 30
        private const val MAX_NEW_MESSAGES = 100
        private const val RETRIES = 3
    }
}
