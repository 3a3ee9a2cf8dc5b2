package app.util

import android.animation.Animator
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import androidx.fragment.app.FragmentManager
import app.chat.message.DraftMessage
import app.dispatch.DbSyncLambda
import app.fragment.AnimatorOperation
import app.cache.entities.Chat
import app.callbacks3.SuspendTaskRunner
import app.network.GraphResponseException
import app.network.RequestHandler
import app.network.RequestInfo
import app.receivers.DeliveryTarget
import app.serial.SerializableRecord
import app.serial.TypeRef
import app.serial.internal.CachedValue
import app.serial.internal.TypeResolver
import app.serialization.ImageLoader
import app.ui.animation.CancelListener
import app.worker.DBUtil
import entity.ServerEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.domain.models.ProfileV1
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.Formatter
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * Each method casts primary and secondary to the types it needs, so only call methods that match
 * how the instance was built; any other call throws ClassCastException.
 */
class ObjectPair(
    val primary: Any?,
    val secondary: Any?
) : DeliveryTarget, TypeResolver, CancelListener {

    constructor(appDatabase: AppDatabase, profile: ProfileV1) : this(
        primary = appDatabase,
        secondary = profile
    )

    /**
     * Starts with an empty cache, so resolve runs the factory at most once per class unless two
     * threads race.
     */
    constructor(compute: (TypeRef<*>) -> ImageLoader<*>) : this(compute, ConcurrentHashMap<Class<*>, CachedValue<*>>())

    // Builds the pair of helper objects for the given kind.
    constructor(index: Int) : this(pairFor(index))

    /**
     * Kinds 5, 6 and 9 get dedicated helpers; any other index gets two SparseIntArrays.
     */
    private constructor(pair: Pair<Any?, Any?>) : this(
        primary = pair.first,
        secondary = pair.second
    )

    override fun deliverRequest(bundle: Bundle?, error: GraphResponseException?) {
        val handler = primary as RequestHandler
        val request = secondary as RequestInfo
        handler.handle(request, bundle, error)
    }

    /**
     * The stream pair is reused, so the buffer is reset first and calls must not overlap;
     * toByteArray returns a copy.
     */
    fun serialize(r: SerializableRecord): ByteArray {
        val dataStream = secondary as DataOutputStream
        val memoryStream = primary as ByteArrayOutputStream
        memoryStream.reset()

        try {
            // Layout: name, a zero byte, tag, a zero byte, 8-byte timestamp, 8-byte expiry,
            // payload. writeBytes keeps only the low byte of each char. Name "ab", tag "c" and a
            // 4-byte payload give 25 bytes.
            dataStream.writeBytes(r.name)
            dataStream.writeByte(0)
            dataStream.writeBytes(r.tag)
            dataStream.writeByte(0)
            dataStream.writeLong(r.timestamp)
            dataStream.writeLong(r.expiry)
            dataStream.write(r.payload)
            dataStream.flush()

            return memoryStream.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    suspend fun Chat.getDraftMessages(): DraftMessage? {
        val database = primary as AppDatabase
        // The drafts are read before the transaction opens and are handed to it.
        val draftList = database.draftDao().getDrafts((this as ServerEntity)._id, MessageState.DRAFT)

        return DBUtil.performInTransaction(
            db = database,
            callback = DbSyncLambda(
                draftList,
                this@ObjectPair,
                null,
                6
            )
        )
    }

    // Falls back to a fresh transaction when loading the drafts fails.
    suspend fun Chat.loadDraftsSafely(): DraftMessage? {
        val database = primary as AppDatabase

        val drafts = try {
            // A null result and a thrown error both end in the same SuspendTaskRunner transaction;
            // an error from that fallback propagates.
            this.getDraftMessages() ?: DBUtil.performInTransaction(
                db = database,
                callback = SuspendTaskRunner(this@ObjectPair, this, null)
            )
        } catch (e: Throwable) {
            return DBUtil.performInTransaction(
                db = database,
                callback = SuspendTaskRunner(this@ObjectPair, this, null)
            )
        }

        return drafts
    }

    @Suppress("UNCHECKED_CAST")
    fun clearCache() {
        val sparseIntArray = primary as SparseIntArray
        sparseIntArray.clear()
    }

    /**
     * The count and the map change under this object's monitor. The lock is unlocked after leaving
     * it, so other keys are not held up.
     */
    fun releaseLock(safeKey: String) {
        val keyLock = synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            val entries = primary as HashMap<String, KeyedLock>
            // Releasing a key that was never acquired fails here rather than unlocking anything.
            val lock = entries[safeKey] ?: throw NullPointerException("Argument must not be null")

            val count = lock.interestedThreads
            check(count >= 1) {
                "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${lock.interestedThreads}"
            }
            lock.interestedThreads = count - 1

            // The last holder removes the entry, so the next acquire for this key gets a pooled or
            // new lock.
            if (lock.interestedThreads == 0) {
                val removed = entries.remove(safeKey)!!
                check(removed == lock) {
                    "Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $safeKey"
                }
                @Suppress("UNCHECKED_CAST")
                val keyedObjectPool = secondary as ObjectPool<KeyedLock>
                @Suppress("UNCHECKED_CAST")
                val queue = keyedObjectPool.pool as ArrayDeque<KeyedLock>
                // The pool keeps at most 10 spare locks.
                synchronized(queue) {
                    if (queue.size < 10) {
                        queue.offer(removed)
                    }
                }
            }

            lock
        }

        keyLock.lock.unlock()
    }

    /**
     * Examples: 3725 gives "1:02:05", -75 gives "-01:15", -3725 gives "-1:02:05". The sign goes on
     * hours when there are any, otherwise before the minutes.
     */
    @Suppress("NAME_SHADOWING")
    fun formatDuration(durationSec: Int): String {
        val formatter = secondary as Formatter

        val sign =
            if (durationSec == 0) 1 else (durationSec / abs(durationSec))
        val total = abs(durationSec)
        val seconds = total % 60
        val minutes = (total - seconds) / 60 % 60
        val hours = ((total - seconds) / 60 - minutes) / 60 % 60
        // Formatter appends to the shared StringBuilder and toString returns all of it, so the
        // builder is emptied before formatting.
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

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> resolve(key: TypeRef<T>): ImageLoader<T> {
        val cache = secondary as ConcurrentHashMap<Class<*>, CachedValue<*>>
        val clazz = key.toClass()

        val cachedEntry = cache[clazz] ?: run {
            val newEntry =
                CachedValue(
                    (primary as (TypeRef<*>) -> ImageLoader<*>)(key)
                )
            // If another thread stored an entry first, its entry wins and both callers return the
            // same value.
            cache.putIfAbsent(clazz, newEntry as CachedValue<*>) ?: newEntry
        }

        return (cachedEntry as CachedValue<T>).value
    }

    override fun onCancel() {
        (primary as Animator).end()
        // Level 2 is Log.VERBOSE.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation ${secondary as AnimatorOperation} has been canceled."
            )
        }
    }

    companion object {
        /**
         * A still image decodes to a non-animated drawable and is rejected with IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            stringRef: StringRef
        ): AnimatedImage {
            val drawable = ImageDecoder.decodeDrawable(
                source,
                SizeListener(width, height, stringRef)
            )
            if (drawable is AnimatedImageDrawable) {
                return AnimatedImage(
                    code = 2,
                    data = drawable
                )
            }

            throw IOException(
                "Received unexpected drawable type for animated image, failing: $drawable"
            )
        }

        /**
         * A leftover smaller than chunkSize adds no block: 5 items in chunks of 2 give 2, 4 give
         * 2, 3 give 1. A zero or negative totalCount gives 0 when chunkSize is positive.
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

                6 -> {
                    val locks = HashMap<Any, Any>()
                    val pool = ObjectPool<KeyedLock>(24)
                    Pair(locks, pool)
                }

                9 -> {
                    val os = ByteArrayOutputStream(512)
                    val dos = DataOutputStream(os)
                    Pair(os, dos)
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
