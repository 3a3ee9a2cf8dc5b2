/*
 * Sends chat messages that are stored locally in the SENDING state, as a WorkManager coroutine
 * worker. doWork checks the login, builds a ChatSyncRepository into chatInteractor and then calls
 * sendPendingMessages. That method reads the pending rows and their chats in one database
 * transaction, then sends them oldest first, one per call. Before each send the worker asks to run
 * in the foreground with a low-priority ongoing notification, which getForegroundInfo also
 * returns. If a send asks for a retry, the loop stops and the whole work retries; cancellation
 * ends as success and any other throwable ends as failure.
 */
package to.telnetor.android.domain.work.message

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.collection.LongSparseArray
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.notifications2.NotificationChannels
import app.chat.ChatSyncRepository
import app.ui.helpers.AppHelpers
import app.storage2.Flags32
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import app.cache.entities.Chat
import app.cache.entities.Message
import notifications.getOrCreateDefaultChannel
import app.video.MessageAndChatEntity
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.MessageState

class MessageWork(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * Every ForegroundInfo this worker builds uses this id, so repeated setForeground calls
         * keep pointing at one notification.
         */
        private const val NOTIFICATION_ID = 2001
    }

    /**
     * Assigned in doWork before sendPendingMessages runs; sendMessage reads it, so it must not be
     * called before that assignment.
     */
    @Volatile
    lateinit var chatInteractor: ChatSyncRepository

    override suspend fun doWork(): Result {
        // Logged-out runs end as success, so WorkManager neither retries nor fails the work, and
        // the SENDING rows stay for a later run.
        if (!AppHelpers.getAuthRepository().isLoggedIn()) {
            return Result.success()
        }

        val application = AppHelpers.getApplicationInstance()
        // Only the side effect of obtaining these components is needed
        application.appHolder.fileUploader.value
        chatInteractor = ChatSyncRepository(
            profileInteractor = AppHelpers.getAuthSession(),
            userInteractor = AppHelpers.getUserInteractor(),
            uploadInteractor = AppHelpers.getAudioCache(),
            appDatabase = AppHelpers.getAppDatabase(),
            telnetorApi = AppHelpers.getUserRepository(),
            gson = AppHelpers.getGson(),
        )
        application.appHolder.uploadRepository.value
        return try {
            if (sendPendingMessages()) Result.retry() else Result.success()
        } catch (e: CancellationException) {
            Result.success()
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.failure()
        }
    }

    /**
     * Returns the same notification that showForegroundNotification sets, for when WorkManager
     * asks for it directly.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        val title = context.getString(R.string.dialog_progress_sending)
        return createForegroundInfo(context, title)
    }

    /**
     * Send messages one by one
     *
     * @return need to retry
     */
    private suspend fun sendPendingMessages(): Boolean {
        // Loads the messages in the SENDING state, oldest first, together with their chats
        val messageDao = AppHelpers.getAppDatabase().messageDao()
        val database = messageDao.database
        val converters = messageDao.converters
        val builder = StringBuilder()
        builder.append("SELECT * FROM Messages WHERE state in (")
        appendPlaceholders(builder, 1)
        // The query has one placeholder and reads "SELECT * FROM Messages WHERE state in (?) ORDER
        // BY createdAt ASC"; the ascending order decides the send order.
        val sql = builder.append(") ORDER BY createdAt ASC").toString()
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindString(1, converters.messageStateName(MessageState.SENDING))
        // The cursor query below is blocking, so it must not run inside a suspending Room
        // transaction on this thread.
        database.assertNotSuspendingTransaction()
        // The message rows and the chats loaded by fillChats are read inside one transaction.
        database.beginTransaction()
        val entities = try {
            val cursor = query(database, statement, true)
            try {
                val intServerIdIndex = getColumnIndexOrThrow(cursor, "intServerId")
                val priceIndex = getColumnIndexOrThrow(cursor, "price")
                val currencyPriceIndex = getColumnIndexOrThrow(cursor, "currencyPrice")
                val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
                val previewTypeIndex = getColumnIndexOrThrow(cursor, "previewType")
                val chatIndex = getColumnIndexOrThrow(cursor, "chat")
                val userIndex = getColumnIndexOrThrow(cursor, "user")
                val teaserIndex = getColumnIndexOrThrow(cursor, "teaser")
                val dataIndex = getColumnIndexOrThrow(cursor, "data")
                val messageStatsIndex = getColumnIndexOrThrow(cursor, "messageStats")
                val stateIndex = getColumnIndexOrThrow(cursor, "state")
                val flagsIndex = getColumnIndexOrThrow(cursor, "flags")
                val idIndex = getColumnIndexOrThrow(cursor, "_id")
                val serverIdIndex = getColumnIndexOrThrow(cursor, "serverId")
                val genIndex = getColumnIndexOrThrow(cursor, "gen")
                val donationPriceIndex = getColumnIndexOrThrow(cursor, "donation_price")
                val donationCurrencyIndex = getColumnIndexOrThrow(cursor, "donation_currency")
                // The first pass collects each chat id once as a key with a null value. For
                // example, rows with chats 5, 5 and 9 give two keys.
                val chats = LongSparseArray<Any?>()
                while (cursor.moveToNext()) {
                    chats.put(cursor.getLong(chatIndex), null)
                }
                // Rewinds before the first row so that the second pass visits every row again.
                cursor.moveToPosition(-1)
                // Fills the values of the same array in place, keyed by chat id.
                messageDao.fillChats(chats)
                val list = ArrayList<MessageAndChatEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val price: MessagePrice?
                    if (cursor.isNull(donationPriceIndex) && cursor.isNull(donationCurrencyIndex)) {
                        price = null
                    } else {
                        price = MessagePrice()
                        price.price = converters.doubleToBigDecimal(cursor.getDouble(donationPriceIndex))
                        price.currency = cursor.getString(donationCurrencyIndex)
                    }
                    val message = Message()
                    message.localId = cursor.getLong(intServerIdIndex)
                    message.price = converters.doubleToBigDecimal(cursor.getDouble(priceIndex))
                    message.currency = cursor.getString(currencyPriceIndex)
                    message.createdTime = cursor.getLong(createdAtIndex)
                    message.signedQuery = cursor.getString(previewTypeIndex)
                    message.updatedTime = cursor.getLong(chatIndex)
                    message.chatLocalId = cursor.getLong(userIndex)
                    message.teaser = cursor.getString(teaserIndex)
                    message.data = cursor.getString(dataIndex)
                    message.stats = converters.messageStatsFromJson(cursor.getString(messageStatsIndex))
                    message.state = converters.toMessageState(cursor.getString(stateIndex))
                    message.flags = Flags32(cursor.getInt(flagsIndex), MessageFlags::class.java)
                    message._id = cursor.getLong(idIndex)
                    // A null serverId column stays null instead of being read as a string.
                    message.serverId = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
                    message.gen = cursor.getLong(genIndex)
                    message.priceInfo = price
                    // fillChats leaves null for an id with no row; the pair needs its chat, so the
                    // cast then fails the work.
                    val chat = chats.get(cursor.getLong(chatIndex)) as Chat
                    list.add(MessageAndChatEntity(message, chat))
                }
                // Marked successful only after every row has been mapped; an exception before this
                // line ends the transaction unmarked and propagates to doWork.
                database.setTransactionSuccessful()
                list
            } finally {
                cursor.close()
                statement.release()
            }
        } finally {
            database.endTransaction()
        }
        // Sends in creation order. The foreground request and the cancellation check come before
        // each send, so a stopped worker does not start another message.
        for (entity in entities) {
            showForegroundNotification()
            coroutineContext.ensureActive()
            val sendResult = sendMessage(entity)
            // A failed Result counts as "no retry", so one failing message does not stop the rest.
            // A requested retry stops the loop and leaves the later messages for the next run.
            if (sendResult.getOrDefault(false)) {
                return true
            }
        }
        return false
    }

    private fun createForegroundInfo(
        context: Context,
        progress: String,
    ): ForegroundInfo {
        val channel = NotificationChannels.dialogSendMessages
        val notificationManager = NotificationManagerCompat.from(context)
        val notification = getOrCreateDefaultChannel(
            applicationContext,
            notificationManager,
            channel.type.name,
            channel.title,
        )
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_stat_notification_icon)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentTitle(context.getString(R.string.dialog_progress_sending_title))
            .setContentText(progress)
            .build()

        // From Android 10 the three-argument form declares the data-sync foreground service type;
        // older versions use the form without a type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Send the message
     *
     * @return true when a retry is needed
     */
    private suspend fun sendMessage(entity: MessageAndChatEntity): kotlin.Result<Boolean> {
        // A message in the DRAFT state is not sent and does not ask for a retry.
        if (entity.message.state == MessageState.DRAFT) {
            return kotlin.Result.success(false)
        }

        // Sends a one-element list. The success value becomes that result's retry flag, and a
        // failure passes through unchanged.
        val sendResult = chatInteractor.sendPendingMessages(listOf(entity))
        return sendResult.map { it.retry }
    }

    /**
     * Errors from building the notification or from setForeground are only printed, so sending
     * goes on without the foreground state.
     */
    private suspend fun showForegroundNotification() {
        try {
            val context = applicationContext
            val title = context.getString(R.string.dialog_progress_sending)
            val foregroundInfo = createForegroundInfo(context, title)
            setForeground(foregroundInfo)
        } catch (e: Throwable) {
            // Failing to go foreground does not stop the sending
            e.printStackTrace()
        }
    }
}
