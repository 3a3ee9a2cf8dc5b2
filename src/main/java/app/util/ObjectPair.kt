/*
 * Wraps two untyped values whose meaning depends on the constructor: a database and profile for
 * draft lookups, a StringBuilder with a Formatter for duration text, or two SparseIntArrays. Each
 * instance method casts primary or secondary to the type it needs, so calling a method on an
 * instance built for another purpose throws ClassCastException. Draft loading runs its work inside
 * Room transactions.
 */
package app.util

import android.util.SparseIntArray
import app.chat.message.DraftMessage
import app.dispatch.DbSyncLambda
import androidx.room.withTransaction
import app.cache.entities.Chat
import app.callbacks3.SuspendTaskRunner
import entity.ServerEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.domain.models.ProfileV1
import java.util.Formatter
import java.util.Locale
import kotlin.math.abs

class ObjectPair(
    val primary: Any?,
    val secondary: Any?
) {

    constructor(appDatabase: AppDatabase, profile: ProfileV1) : this(
        primary = appDatabase,
        secondary = profile
    )

    // Builds the pair of helper objects for the given kind.
    constructor(index: Int) : this(pairFor(index))

    /**
     * Kind 5 gets the duration formatter; any other index gets two SparseIntArrays.
     */
    private constructor(pair: Pair<Any?, Any?>) : this(
        primary = pair.first,
        secondary = pair.second
    )

    /**
     * Reads the chat's draft rows by its _id before opening the transaction, then returns what the
     * DbSyncLambda built from that list and this pair yields inside withTransaction; chat must be
     * a ServerEntity.
     */
    suspend fun getDraftMessages(chat: Chat): DraftMessage? {
        val database = primary as AppDatabase
        val draftList = database.messageDao().findByChatAndState((chat as ServerEntity)._id, MessageState.DRAFT)

        return database.withTransaction(
            DbSyncLambda(
                draftList,
                this@ObjectPair,
                null,
                6
            )
        )
    }

    // Falls back to a fresh transaction when loading the drafts fails.
    suspend fun loadDraftsSafely(chat: Chat): DraftMessage? {
        val database = primary as AppDatabase

        // A null result also leads to the SuspendTaskRunner transaction, not only a thrown error.
        val drafts = try {
            getDraftMessages(chat) ?: database.withTransaction(
                SuspendTaskRunner(this@ObjectPair, chat, null)
            ) as DraftMessage?
        } catch (e: Throwable) {
            return database.withTransaction(
                SuspendTaskRunner(this@ObjectPair, chat, null)
            ) as DraftMessage?
        }

        return drafts
    }

    @Suppress("UNCHECKED_CAST")
    fun clearCache() {
        val sparseIntArray = primary as SparseIntArray
        sparseIntArray.clear()
    }

    @Suppress("NAME_SHADOWING")
    fun formatDuration(durationSec: Int): String {
        // Only a kind 5 instance works here: secondary is the Formatter and primary the
        // StringBuilder it appends to, which is emptied before formatting so the result holds only
        // this call's text.
        val formatter = secondary as Formatter

        // Example: -3725 gives sign -1, total 3725, seconds 5, minutes 62 % 60 = 2 and hours 1, so
        // the result is -1:02:05, while 75 gives 01:15 and 0 gives 00:00.
        val sign =
            if (durationSec == 0) 1 else (durationSec / abs(durationSec))
        val total = abs(durationSec)
        val seconds = total % 60
        val minutes = (total - seconds) / 60 % 60
        val hours = ((total - seconds) / 60 - minutes) / 60 % 60
        val signed = sign

        (primary as StringBuilder).setLength(0)

        return if (hours > 0) {
            formatter.format(
                "%d:%02d:%02d",
                signed * hours,
                minutes,
                seconds
            ).toString()
        } else {
            formatter.format(
                "%s%02d:%02d",
                if (signed < 0) "-" else "",
                minutes,
                seconds
            ).toString()
        }
    }

    companion object {
        /**
         * Counts elements one by one and closes a block whenever chunkSize is reached. With a
         * positive chunkSize the running count never exceeds it, so the result is totalCount /
         * chunkSize rounded down; for example, 5 and 2 give 2.
         */
        @JvmStatic
        fun countBlocks(totalCount: Int, chunkSize: Int): Int {
            var currentCount = 0
            var blockCount = 0

            repeat(totalCount) {
                currentCount++

                when {
                    currentCount == chunkSize -> {
                        blockCount++
                        currentCount = 0
                    }

                    // Taken only when chunkSize is zero or negative, where every element closes a
                    // block.
                    currentCount > chunkSize -> {
                        blockCount++
                        currentCount = 1
                    }
                }
            }

            return if (currentCount + 1 > chunkSize) blockCount + 1 else blockCount
        }

        private fun pairFor(index: Int): Pair<Any, Any> {
            return when (index) {
                5 -> {
                    val sb = StringBuilder()
                    val fmt = Formatter(sb, Locale.getDefault())
                    Pair(sb, fmt)
                }

                else -> {
                    Pair(
                        SparseIntArray(),
                        SparseIntArray()
                    )
                }
            }
        }
    }
}
