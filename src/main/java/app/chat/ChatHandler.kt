package app.chat

import androidx.room.withTransaction
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.workDataOf
import app.cache.entities.Chat
import app.cache.entities.Message
import concurrency.AppSchedulers
import app.db.dao.MessageDaoImpl
import app.dispatch6.DispatchTask
import app.ui.helpers.AppHelpers
import app.flow.TransformingFlow
import app.functions2.MessageRefreshWorkFactory
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.stream.PostContentConverter
import app.stream.ProfileChannels
import app.stream.RunnableTask
import textfield.ContentLambda
import androidx.work.OneTimeWorkRequest
import to.telnetor.android.domain.work.auth.UserRelatedWork
import work.scheduleUserWork
import com.google.android.gms.internal.play_billing.G_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.data.network.models.ws.ChatChannelMessage
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.utils.diagnostics.PostUnitStats

class ChatHandler(
    val profileInteractor: ProfileInteractor,
    val wsChannels: ProfileChannels,
    val telnetorApi: ApiService,
    val db: AppDatabase,
    coroutineScope: CoroutineScope
) {
    /**
     * No replay, a buffer of 2, and the oldest value dropped when full, so emit never suspends. A
     * lagging subscriber sees at most the latest two counts.
     */
    private val messageSignal = MutableSharedFlow<Int>(0, 2, BufferOverflow.DROP_OLDEST)
    val messageFlow: SharedFlow<Int>

    init {
        // Kind 12 maps each profile to its unread message count.
        @Suppress("UNCHECKED_CAST")
        val profileFlow = TransformingFlow(profileInteractor.profileFlow, 12) as Flow<Int>

        // Eager sharing starts collecting at construction with no replay, so subscribers only get
        // values emitted after they subscribe.
        messageFlow = merge(profileFlow, messageSignal)
            .shareIn(coroutineScope, SharingStarted.Eagerly, 0)

        coroutineScope.launch(AppSchedulers.mainDispatcher) {
            // collectLatest cancels the block for the previous message at its next suspension
            // point once a newer message arrives.
            wsChannels.inputFlow.collectLatest { channelMessage ->
                when (channelMessage) {
                    is UserChannelMessage.DialogMessageCounters -> {
                        // Counters are stored before the profile count changes and before the
                        // signal is emitted.
                        db.runInTransaction(DispatchTask(this@ChatHandler, 25, channelMessage))
                        val profile = profileInteractor.profileFlow.value
                        profile.edit().use {
                            profile.counts.unreadMsg = channelMessage.data.userUnreadCounter
                        }
                        // The emitted value is read back from the profile after the edit scope has
                        // closed.
                        messageSignal.emit(profileInteractor.profileFlow.value.counts.unreadMsg)
                    }
                    is UserChannelMessage.Blacklisted -> updateBlacklist(channelMessage.data, true)
                    is UserChannelMessage.UnBlacklisted -> updateBlacklist(channelMessage.data, false)
                    is UserChannelMessage.VideoCompleted -> {
                        val videoData = channelMessage.data.video
                        // A completed video with no local upload row is ignored and schedules no
                        // refresh.
                        val entity = db.uploadFileDao().findByServerId(videoData.id)
                        if (entity != null) {
                            db.runInTransaction(RunnableTask(entity, videoData, this@ChatHandler, 13))
                            val parentId = entity.parentId
                            val pairs = arrayOf<Pair<String, Any?>>("message_entity_id_key" to parentId)
                            // The tag is per parent, so with APPEND_OR_REPLACE, refreshes for one
                            // message chain after each other rather than running side by side.
                            val tag = "message_refresh_work_tag__${parentId}_"
                            val enqueue = ContentLambda(
                                false,
                                NetworkType.CONNECTED,
                                tag,
                                ExistingWorkPolicy.APPEND_OR_REPLACE,
                                1
                            )
                            // The message id goes into the input beside the user id that
                            // scheduleUserWork puts there.
                            scheduleUserWork(UserRelatedWork.failureResult, MessageRefreshWorkFactory.INSTANCE) { builder, userId ->
                                (builder as OneTimeWorkRequest.Builder)
                                    .setInputData(workDataOf(*pairs, "user_related_work_user_id" to userId))
                                enqueue(builder, userId)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // This is a separate coroutine, so collecting the output flow is not cancelled by
        // collectLatest on the input flow.
        coroutineScope.launch(AppSchedulers.mainDispatcher) {
            wsChannels.outputFlow.collect(ChatMessageCollector(this@ChatHandler))
        }
    }

    private suspend fun updateBlacklist(userResponse: UserResponse, isBlacklisted: Boolean) {
        // The chat with this user gets the new blocked flag. A null result means there is no
        // local chat, and no refresh is queued.
        val localChat: Chat? = db.withTransaction {
            val user = db.userDao().findByServerId(userResponse.id)
            val chat = if (user != null) db.chatDao().findChatByUser(user._id) else null
            val settings = chat?.settings
            if (settings != null) {
                settings.isBlocked = isBlacklisted
                db.chatDao().saveRow(chat)
            }
            chat
        }
        if (localChat != null) {
            requestChatRefresh(localChat._id)
        }
    }

    suspend fun handleChatMessage(chatMessage: ChatChannelMessage.ChatMessage) {
        val messageResponse: MessageResponse = chatMessage.data
        // Saving the message and updating the chat happen in one transaction, so neither is stored
        // without the other.
        val message: Message? = db.withTransaction {
            val existingChat = db.chatDao().findByServerId(messageResponse.dialogId)
            // For an unknown dialog, a chat refresh is queued with its id, nothing is saved, and
            // nothing is emitted or logged.
            if (existingChat == null) {
                val dialogId = messageResponse.dialogId
                requestChatRefresh(dialogId, workDataOf("chat_server_id_key" to dialogId))
                return@withTransaction null
            }

            val savedMessage = EntityMapper.saveMessage(messageResponse, db, existingChat, null)
            val lastMessage = MessageDaoImpl.findLastMessageRef(
                db.messageDao(),
                existingChat._id,
                G_2.flagBit(MessageFlags.IS_EMPTY)
            )
            // Set from the last message ref found, or null when there is none.
            existingChat.ownerId = lastMessage?.localId
            db.chatDao().saveRow(existingChat)
            savedMessage
        }

        if (message == null) {
            return
        }

        // Emitted only after the transaction has committed.
        MessageEventManager.signal.emit(message)

        val contentItems = PostContentConverter.parseStoredContent(message.data)
        val textLength = PostUnitStats.countTextLength(contentItems)
        val mediaCount = PostUnitStats.countMediaUnits(contentItems)
        val amount = messageResponse.donation?.amount
        // A missing donation is logged as an empty string.
        val paramString = amount?.toPlainString() ?: ""
        val paramString2 = messageResponse.isPaid.toString()

        AppHelpers.getDiagnosticsLogger()
            .logEvent("Chat.In.Received", textLength.toLong(), paramString, paramString2, mediaCount.toLong())
    }
}
