/*
 * Keeps the chat list for one video stream as Compose state. It is filled by a page of recent
 * messages and by single live messages, and pruned by deletions, user blocks, a size cap, clear
 * and reset. Every public operation takes the same mutex and makes its list changes inside a
 * mutable snapshot, so operations never interleave and Compose observers see each change as one
 * step. Payloads become Message items through mapMessage. The list holds items oldest first, while
 * messagesView and both index lookups count from the newest. A separate channel runs queued
 * suspend actions one at a time on the default dispatcher.
 */
package to.telnetor.android.ui.videostream

import android.os.SystemClock
import android.util.Log
import androidx.collection.MutableLongSet
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import concurrency.AppSchedulers
import app.stream.PostContentConverter
import app.cache.entities.ContentRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.ui.helpers.AppHelpers
import app.pririnex.log.CrashReporter
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse
import to.telnetor.android.domain.interactors.Marker

class ChatMessagesManager(
    private val streamId: Long,
    val streamServerId: String,
    val currentUserId: String,
    val fileContext: ContentRef,
    val db: AppDatabase,
    coroutineScope: CoroutineScope,
) : VideoStreamMarker, Marker {

    /**
     * Starts with a single PlaceholderItem; reset puts it back, clear removes it.
     */
    private val messages = mutableStateListOf<Event>(PlaceholderItem)
    /**
     * Raised once per inserted page and once per inserted live message; deletions, blocks and
     * evictions never lower it.
     */
    val messageCounter = mutableIntStateOf(0)
    /**
     * Receives a new ChatMessagesAddedState carrying the counter when a fromServer message is
     * inserted, or when a fromServer message is already in the list.
     */
    val messageCountState = mutableStateOf<ChatMessagesAddedState?>(null)
    /**
     * Reversed view: index 0 is the last item of messages.
     */
    val messagesView = messages.asReversed()
    /**
     * With unlimited capacity a send never suspends, and the loop in init runs the queued actions
     * strictly in order.
     */
    val eventChannel = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    private val mutex = Mutex()
    /**
     * The code adds the id of every message it inserts and removes it on eviction or deletion, so
     * here this set serves as the duplicate check. It is null until the first insert and again
     * after clear or reset.
     */
    private var deletedMessageIds: MutableLongSet? = null
    /**
     * Created lazily by blockUser and never reset by clear or reset, so blocks last for the life
     * of the manager.
     */
    private var blockedUserIds: MutableLongSet? = null

    init {
        // When the scope ends, the channel is cancelled, which drops queued actions and makes
        // later sends fail.
        coroutineScope.launch(AppSchedulers.defaultDispatcher) {
            for (event in eventChannel) {
                event()
            }
        }.invokeOnCompletion { eventChannel.cancel() }
    }

    private fun mapMessage(
        payload: VideoStreamChatMessageResponse,
        isOwn: Boolean,
        isGroup: Boolean
    ): Message {
        // A conversion failure is reported and gives empty content instead of losing the whole
        // message; a null result also becomes an empty list.
        val convertedData = runCatching {
            PostContentConverter.buildPostUnits(db, fileContext, payload.data)
        }.getOrElse { e ->
            Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "convert to post unit error $e")
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            null
        } ?: emptyList()
        return Message(
            id = payload.id,
            authorId = payload.author.id,
            authorName = payload.author.name,
            avatarUrl = payload.author.avatarUrl.ifBlank { null },
            content = convertedData,
            isAuthorChatModerator = payload.author.isChatModerator,
            isAuthorCurrentUser = currentUserId == payload.author.id.toString(),
            isAuthorStreamOwner = payload.author.isOwner,
            isAddedByCurrentUser = isOwn,
            isFromLastPage = isGroup,
            currentUserId = currentUserId
        )
    }

    /**
     * Inserts the page before everything already in the list, in reversed order. For example, page
     * [m1, m2] on [Placeholder] gives [m2, m1, Placeholder], and a later live m3 gives [m2, m1,
     * Placeholder, m3].
     */
    suspend fun handleMessagesLastPage(data: List<VideoStreamChatMessageResponse>) {
        mutex.withLock {
            val startTime = SystemClock.elapsedRealtime()
            val newMessages = data.map { mapMessage(payload = it, isOwn = false, isGroup = true) }
            try {
                Snapshot.withMutableSnapshot {
                    try {
                        // When the set exists, page messages already present are skipped and the
                        // rest are recorded. When it is null (first page, or after clear or
                        // reset), every page message is inserted unfiltered.
                        if (deletedMessageIds != null) {
                            val filtered = newMessages.filter { !deletedMessageIds!!.contains(it.id) }
                            filtered.forEach { deletedMessageIds!!.add(it.id) }
                            messages.addAll(0, filtered.asReversed())
                        } else {
                            deletedMessageIds = MutableLongSet()
                            newMessages.forEach { deletedMessageIds!!.add(it.id) }
                            messages.addAll(0, newMessages.asReversed())
                        }
                        // Counts the page as one step, whatever its size; messageCountState is
                        // left alone.
                        messageCounter.intValue += 1
                    } catch (e: Exception) {
                        Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "handleMessagesLastPage error $e")
                        CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                    }
                }
            } catch (e: Exception) {
                Log.println(
                    Log.ERROR,
                    "VideoStreamChatMessagesManager",
                    "handleMessagesLastPage withMutableSnapshot error $e"
                )
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
        }
    }

    suspend fun handleNewMessage(data: VideoStreamChatMessageResponse, fromServer: Boolean) {
        mutex.withLock {
            val startTime = SystemClock.elapsedRealtime()
            // fromServer is passed on as isOwn.
            val newMessage = mapMessage(payload = data, isOwn = fromServer, isGroup = false)
            val newMessageId = newMessage.id
            // A message from a blocked author is dropped before any state changes.
            if (blockedUserIds?.contains(data.author.id) == true) {
                if (fromServer) {
                    Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "handleNewMessage self blocking")
                }
                return@withLock
            }
            // For a known id nothing is inserted or counted. For fromServer, if the item is still
            // in the list, the unchanged counter is published again.
            if (deletedMessageIds?.contains(newMessageId) == true) {
                if (fromServer) {
                    try {
                        Snapshot.withMutableSnapshot {
                            val messageExist = messages.indexOfLast {
                                (it is Message) && (it.id == newMessageId)
                            }
                            if (messageExist != -1) {
                                messageCountState.value = ChatMessagesAddedState(messageCounter.intValue)
                            }
                        }
                    } catch (e: Exception) {
                        Log.println(
                            Log.ERROR,
                            "VideoStreamChatMessagesManager",
                            "handleNewMessage message already present withMutableSnapshot error $e"
                        )
                        CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                    }
                }
            } else {
                try {
                    Snapshot.withMutableSnapshot {
                        try {
                            // Creates the set on the first insert if it is null.
                            deletedMessageIds?.add(newMessageId) ?: MutableLongSet().also { new ->
                                deletedMessageIds = new
                            }.add(newMessageId)
                            messages.add(newMessage)
                            // The 1001 limit includes the placeholder. This event is logged
                            // whenever an insert brings the list to exactly 1001 items.
                            if (messages.size == 1001) {
                                AppHelpers.diagnosticsLogger().logEvent(
                                    "VidStream.Chat.Content.MaxSize",
                                    source = streamServerId,
                                    value = streamId.toString(),
                                )
                            }
                            if (messages.size > 1001) {
                                // Evicts the oldest item, stepping over a leading placeholder. For
                                // example, [Placeholder, m1..m1001] has 1002 items, so removeAt(1)
                                // drops m1 and its id, leaving 1001. If page messages precede the
                                // placeholder, index 0 is evicted instead.
                                when (val evictedMessage = messages.removeAt(if (messages[0] is PlaceholderItem) 1 else 0)) {
                                    is Message -> {
                                        deletedMessageIds!!.remove(evictedMessage.id)
                                    }
                                    else -> {
                                        // Reached when the item at index 0 is an Event other than
                                        // Message or PlaceholderItem; it is removed anyway.
                                        Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "handleNewMessage evicted not message $evictedMessage")
                                    }
                                }
                            }
                            messageCounter.intValue += 1
                            // Only fromServer inserts publish the counter to messageCountState.
                            if (fromServer) {
                                messageCountState.value = ChatMessagesAddedState(messageCounter.intValue)
                            }
                        } catch (e: Exception) {
                            Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "handleNewMessage error $e")
                            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                        }
                    }
                } catch (e: Exception) {
                    Log.println(
                        Log.ERROR,
                        "VideoStreamChatMessagesManager",
                        "handleNewMessage withMutableSnapshot error $e"
                    )
                    CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                }
            }
        }
    }

    /**
     * Empties the list, placeholder included, and forgets the id set; blocked users are kept. The
     * next page is therefore inserted without the duplicate filter, and no separator sits between
     * it and live messages.
     */
    suspend fun clear() {
        mutex.withLock {
            AppHelpers.diagnosticsLogger().logEvent(
                "VidStream.Chat.Content.Clear",
                source = streamServerId,
                value = streamId.toString()
            )
            deletedMessageIds = null
            try {
                Snapshot.withMutableSnapshot {
                    messages.clear()
                }
            } catch (e: Exception) {
                Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "executeClear withMutableSnapshot error $e")
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
        }
    }

    /**
     * Like clear, but puts the placeholder back so the list matches its initial state.
     */
    suspend fun reset() {
        mutex.withLock {
            AppHelpers.diagnosticsLogger().logEvent(
                "VidStream.Chat.Content.Reset",
                source = streamServerId,
                value = streamId.toString()
            )
            deletedMessageIds = null
            try {
                Snapshot.withMutableSnapshot {
                    messages.clear()
                    messages.add(PlaceholderItem)
                }
            } catch (e: Exception) {
                Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "executeReset withMutableSnapshot error $e")
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
        }
    }

    /**
     * Acts only on ids in the set and removes the first matching item; an unknown id is a no-op.
     * The id is removed after the snapshot and stays in the set if the snapshot throws.
     */
    suspend fun deleteMessage(messageId: Long) {
        mutex.withLock {
            val startTime = SystemClock.elapsedRealtime()
            if (deletedMessageIds?.contains(messageId) == true) {
                try {
                    Snapshot.withMutableSnapshot {
                        messages.indexOfFirst { (it is Message) && (it.id == messageId) }.let {
                            if (it >= 0) {
                                messages.removeAt(it)
                            }
                        }
                    }
                    deletedMessageIds?.remove(messageId)
                } catch (e: Exception) {
                    Log.println(
                        Log.ERROR,
                        "VideoStreamChatMessagesManager",
                        "handleDeleteMessage withMutableSnapshot error $e"
                    )
                    CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                }
            }
        }
    }

    suspend fun blockUser(userId: Long) {
        mutex.withLock {
            val startTime = SystemClock.elapsedRealtime()
            // The logged count is the number of blocked users before this call.
            AppHelpers.diagnosticsLogger().logEvent(
                "VidStream.Chat.Content.BlockUser",
                source = streamServerId,
                value = "$streamId,$userId,${blockedUserIds?.size ?: 0}"
            )
            val ids = blockedUserIds ?: MutableLongSet().also { blockedUserIds = it }
            var removedCount = 0
            // Blocking an already blocked user returns here without touching the list.
            if (ids.contains(userId)) return@withLock
            ids += userId
            try {
                Snapshot.withMutableSnapshot {
                    // Removes every message by this author, wherever it sits in the list.
                    messages.removeAll { item ->
                        (item is Message && item.authorId == userId).also { removed ->
                            if (removed) removedCount++
                        }
                    }
                }
            } catch (e: Exception) {
                Log.println(Log.ERROR, "VideoStreamChatMessagesManager", "executeBlockUser withMutableSnapshot error $e")
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
        }
    }

    /**
     * Returns the position of the last match counted from the newest item, matching messagesView.
     * For example, size 5 and a match at 3 gives 5 - 3 - 1 = 1. Returns null if no item matches.
     */
    suspend fun findMessageIndex(messageId: Long): Int? {
        return mutex.withLock {
            val index = messages.indexOfLast { (it is Message) && (it.id == messageId) }
            return if (index == -1) {
                null
            } else {
                messages.size - index - 1
            }
        }
    }

    /**
     * Same counting for the last placeholder. For example, [m2, m1, Placeholder, m3] gives 4 - 2 -
     * 1 = 1, and after clear it gives null.
     */
    suspend fun findLastSeparatorIndex(): Int? {
        return mutex.withLock {
            val index = messages.indexOfLast { it is PlaceholderItem }
            return if (index == -1) {
                null
            } else {
                messages.size - index - 1
            }
        }
    }
}
