/*
 * Reloads the audio rows behind a playback queue and returns a new queue only where an item's
 * access state has changed. Server ids from the queue's items are looked up in chunks, and each
 * chunk runs one SELECT on the AudioFiles table. The cursor is read twice: first to collect the
 * keys of related download, blog, post, message, owner and photo rows, then, after the DAO loaders
 * have been given those key maps, to build one QueueItem per row from the entity and its matches.
 * The fresh items are indexed by server id and compared with the originals by isAccessible.
 */
package app.download

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.cache.entities.Blog
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import app.cache.entities.isAccessible
import app.core.StringUtils
import app.ui.util.AppUtils
import app.video.QueueItem
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadFileEntity

/**
 * Holds the queue to refresh and the player whose database supplies the DAO; each call reads
 * input.items again.
 */
class AudioFilesLoader(private val input: PlaybackQueue, private val manager: TelnetorAudioPlayer) {
    /**
     * Returns null when no item needs replacing, as with an empty queue, items without server ids,
     * ids with no row, or unchanged access. Otherwise it returns a copy of the queue in which only
     * the positions whose access changed are swapped for the fresh items.
     */
    suspend operator fun invoke(): List<QueueItem>? {
        val items: List<QueueItem> = this.input.items
        // Fresh items keyed by server id; when two rows share a server id, the later one
        // overwrites the earlier.
        val stringMap: MutableMap<String, QueueItem> = HashMap<String, QueueItem>()
        // The original list is kept so that replacements land at the same indices.
        val snapshot = items

        // Server ids are queried in chunks of 999 bound arguments
        val batched = items.asSequence().mapNotNull { it.audioFile.serverId }.chunked(999)
        // Example: 2,100 server ids give chunks of 999, 999 and 102, so three queries run; items
        // with a null server id are dropped before chunking and never reach a query.
        for (itEntry in batched) {
            val arr: List<String> = itEntry
            // The DAO is fetched per chunk; it supplies the Room database, the relation loaders
            // and the type converters used below.
            val progress = this.manager.database
            val audioFileDao = progress.audioFileDao()
            val roomDatabase = audioFileDao.database
            val statementLength = arr.size

            // The number of placeholders appended must equal statementLength, because the query is
            // acquired with that many arguments and bound at indices 1 through statementLength.
            val statementBuilder: StringBuilder = StringUtils.newBuilder("SELECT * FROM AudioFiles WHERE serverId IN (")
            AppUtils.appendPlaceholders(statementLength, statementBuilder)
            statementBuilder.append(")")
            val line = statementBuilder.toString()
            val rowsQuery: RoomSQLiteQuery = RoomSQLiteQuery.acquire(line, statementLength)

            // SQLite argument indices start at 1, so n starts at 1 and rises once per id.
            var n = 1
            for (arrEntryString in arr) {
                rowsQuery.bindString(n, arrEntryString)
                ++n
            }

            roomDatabase.b()
            roomDatabase.c()

            // The inner block yields this chunk's QueueItems as wrappedRows; the outer finally
            // runs even when the query or the row reading throws.
            val wrappedRows = try {
                val runResult = query(roomDatabase, rowsQuery, true)
                try {
                    // Column indices are resolved once, before any row is read;
                    // getColumnIndexOrThrow throws if a named column is absent, so a schema
                    // mismatch fails here instead of giving wrong values.
                    val idIdx =
                        getColumnIndexOrThrow(runResult, "_id")
                    var serverIdIdx =
                        getColumnIndexOrThrow(runResult, "serverId")
                    var pathIdx =
                        getColumnIndexOrThrow(runResult, "path")
                    val sizeIdx =
                        getColumnIndexOrThrow(runResult, "size")
                    val titleIdx =
                        getColumnIndexOrThrow(runResult, "title")
                    val subtitleIdx =
                        getColumnIndexOrThrow(runResult, "subtitle")
                    val postScreenTitleIdx =
                        getColumnIndexOrThrow(runResult, "titleOnPostScreen")
                    val postScreenSubtitleIdx =
                        getColumnIndexOrThrow(runResult, "subtitleOnPostScreen")
                    var urlIdx =
                        getColumnIndexOrThrow(runResult, "url")
                    val signedQueryIdx =
                        getColumnIndexOrThrow(runResult, "signedQuery")
                    val blogIdIdx =
                        getColumnIndexOrThrow(runResult, "blog")
                    val postIdIdx =
                        getColumnIndexOrThrow(runResult, "post")
                    val messageIdIdx =
                        getColumnIndexOrThrow(runResult, "message")
                    val albumIdx =
                        getColumnIndexOrThrow(runResult, "album")
                    val durationIdx =
                        getColumnIndexOrThrow(runResult, "duration")
                    val ownerIdx =
                        getColumnIndexOrThrow(runResult, "owner")
                    val positionIdx =
                        getColumnIndexOrThrow(runResult, "position")
                    val recentlyListenedIdx =
                        getColumnIndexOrThrow(
                            runResult,
                            "recentlyListenedNum"
                        )
                    val hasAccessIdx =
                        getColumnIndexOrThrow(runResult, "hasAccess")
                    val accessLastUpdateIdx =
                        getColumnIndexOrThrow(runResult, "accessLastUpdateTime")
                    val accessEndTimeIdx =
                        getColumnIndexOrThrow(runResult, "accessAllowedEndTime")
                    val accessStatusIdx =
                        getColumnIndexOrThrow(runResult, "accessStatus")
                    val timePositionUpdateIdx =
                        getColumnIndexOrThrow(
                            runResult,
                            "timePositionLastUpdateTime"
                        )
                    val genIdx =
                        getColumnIndexOrThrow(runResult, "gen")

                    // Each map starts with a null value for every key seen. The load calls below
                    // receive these maps, and the second pass reads its matches back from them, so
                    // a key left at null yields a null relation. Keys are de-duplicated, so ten
                    // rows sharing one blog give one blog key.
                    val serverIds = ArrayMap<String, DownloadFileEntity?>(0)
                    val blogIds = LongSparseArray<Blog?>()
                    val postIds = LongSparseArray<Post?>()
                    val messageIds = LongSparseArray<Message?>()
                    val ownerIds = LongSparseArray<User?>()
                    val photoIds = LongSparseArray<PhotoEntity?>()

                    // First pass collects the keys of the related rows to load them in bulk
                    while (runResult.moveToNext()) {
                        // Nullable columns are checked with isNull first, and only non-null keys
                        // become lookup entries.
                        val cursorRow: String?
                        if (runResult.isNull(serverIdIdx)) {
                            cursorRow = null
                        } else {
                            cursorRow = runResult.getString(serverIdIdx)
                        }
                        if (cursorRow != null) {
                            serverIds.put(cursorRow, null)
                        }
                        val blogVal: Long?
                        if (runResult.isNull(blogIdIdx)) {
                            blogVal = null
                        } else {
                            blogVal = runResult.getLong(blogIdIdx)
                        }
                        if (blogVal != null) {
                            blogIds.put(blogVal, null)
                        }
                        val idVal: Long?
                        if (runResult.isNull(postIdIdx)) {
                            idVal = null
                        } else {
                            idVal = runResult.getLong(postIdIdx)
                        }
                        if (idVal != null) {
                            postIds.put(idVal, null)
                        }
                        val messageVal: Long?
                        if (runResult.isNull(messageIdIdx)) {
                            messageVal = null
                        } else {
                            messageVal = runResult.getLong(messageIdIdx)
                        }
                        if (messageVal != null) {
                            messageIds.put(messageVal, null)
                        }
                        // Owner is read without a null check and serves as the key for both
                        // ownerIds and photoIds, so a row's photo is looked up by its owner id.
                        ownerIds.put(runResult.getLong(ownerIdx), null)
                        photoIds.put(runResult.getLong(ownerIdx), null)
                    }
                    // Rewinding to -1 places the cursor before the first row, so the next
                    // moveToNext loop starts at row 0; without it the second pass would find no
                    // rows.
                    runResult.moveToPosition(-1)
                    // The relation loads run once per chunk, after all keys are known, rather than
                    // once per row.
                    audioFileDao.loadDownloadFiles(serverIds)
                    audioFileDao.loadBlogs(blogIds)
                    audioFileDao.loadPosts(postIds)
                    audioFileDao.loadMessages(messageIds)
                    audioFileDao.loadUsers(ownerIds)
                    audioFileDao.loadPhotos(photoIds)

                    // Sized to the row count, which is below the chunk size when some server ids
                    // have no row.
                    val resultSize = runResult.count
                    val cursorResults = ArrayList<QueueItem>(resultSize)

                    // Each row becomes one AudioFileEntity; size, title, the post screen titles,
                    // url, duration, owner, position, hasAccess and gen are read without isNull,
                    // so they are treated as non-null columns.
                    while (runResult.moveToNext()) {
                        val cursorIdVal = runResult.getLong(idIdx)
                        val cursorServerIdVal = if (runResult.isNull(serverIdIdx)) {
                            null
                        } else {
                            runResult.getString(serverIdIdx)
                        }
                        val cursorPathVal = if (runResult.isNull(pathIdx)) {
                            null
                        } else {
                            runResult.getString(pathIdx)
                        }
                        val cursorSizeVal = runResult.getLong(sizeIdx)
                        val cursorTitleVal = runResult.getString(titleIdx)
                        val cursorSubtitleVal = if (runResult.isNull(subtitleIdx)) {
                            null
                        } else {
                            runResult.getString(subtitleIdx)
                        }
                        val cursorPostTitleVal = runResult.getString(postScreenTitleIdx)
                        val cursorPostSubtitleVal = runResult.getString(
                            postScreenSubtitleIdx
                        )
                        val cursorUrlVal = runResult.getString(urlIdx)
                        val cursorQueryVal = if (runResult.isNull(signedQueryIdx)) {
                            null
                        } else {
                            runResult.getString(signedQueryIdx)
                        }
                        val blogLong: Long?
                        blogLong = if (runResult.isNull(blogIdIdx)) {
                            null
                        } else {
                            runResult.getLong(blogIdIdx)
                        }
                        val postLong: Long?
                        postLong = if (runResult.isNull(postIdIdx)) {
                            null
                        } else {
                            runResult.getLong(postIdIdx)
                        }
                        val messageLong: Long?
                        messageLong = if (runResult.isNull(messageIdIdx)) {
                            null
                        } else {
                            runResult.getLong(messageIdIdx)
                        }
                        val albumVal = if (runResult.isNull(albumIdx)) {
                            null
                        } else {
                            runResult.getString(albumIdx)
                        }
                        val durationVal = runResult.getLong(durationIdx)
                        val ownerIdVal = runResult.getLong(ownerIdx)
                        val positionVal = runResult.getInt(positionIdx)
                        val recentlyVal = if (runResult.isNull(recentlyListenedIdx)) {
                            null
                        } else {
                            runResult.getInt(recentlyListenedIdx)
                        }
                        // hasAccess is stored as an integer, and any non-zero value means true: 1
                        // gives true and 0 gives false.
                        val hasAccessVal = runResult.getInt(hasAccessIdx) != 0
                        val accessUpdateVal = if (runResult.isNull(accessLastUpdateIdx)) {
                            null
                        } else {
                            runResult.getLong(accessLastUpdateIdx)
                        }
                        val accessEndVal = if (runResult.isNull(accessEndTimeIdx)) {
                            null
                        } else {
                            runResult.getLong(accessEndTimeIdx)
                        }
                        val accessStatusRaw = if (runResult.isNull(accessStatusIdx)) {
                            null
                        } else {
                            runResult.getString(accessStatusIdx)
                        }
                        // The stored access status text, possibly null, is turned into the
                        // entity's type by the DAO's converters.
                        val accessStatusVal =
                            audioFileDao.converters.toMediaAccessStatus(accessStatusRaw)
                        val timePositionVal = if (runResult.isNull(timePositionUpdateIdx)) {
                            null
                        } else {
                            runResult.getLong(timePositionUpdateIdx)
                        }
                        val cursorEntity = AudioFileEntity(
                            _id = cursorIdVal,
                            serverId = cursorServerIdVal,
                            path = cursorPathVal,
                            size = cursorSizeVal,
                            title = cursorTitleVal,
                            subtitle = cursorSubtitleVal,
                            titleOnPostScreen = cursorPostTitleVal,
                            subtitleOnPostScreen = cursorPostSubtitleVal,
                            url = cursorUrlVal,
                            signedQuery = cursorQueryVal,
                            blog = blogLong,
                            post = postLong,
                            message = messageLong,
                            album = albumVal,
                            duration = durationVal,
                            owner = ownerIdVal,
                            position = positionVal,
                            recentlyListenedNum = recentlyVal,
                            hasAccess = hasAccessVal,
                            accessLastUpdateTime = accessUpdateVal,
                            accessAllowedEndTime = accessEndVal,
                            accessStatus = accessStatusVal,
                            timePositionLastUpdateTime = timePositionVal
                        )
                        // gen is not a constructor parameter, so it is set on the entity after
                        // creation.
                        cursorEntity.gen = runResult.getLong(genIdx)
                        // Relations are matched from the maps built above; a null foreign key or a
                        // key the loaders left unfilled gives a null field in the QueueItem.
                        val downloadMatch =
                            if (cursorServerIdVal == null) null else serverIds.get(
                                cursorServerIdVal
                            )
                        val blogMatch =
                            blogLong?.let { blogIds.get(it) }
                        val postMatch =
                            postLong?.let { postIds.get(it) }
                        val messageMatch =
                            messageLong?.let { messageIds.get(it) }
                        // Owner and photo are both looked up by the owner id, matching the keys
                        // used in the first pass.
                        val ownerMatch = ownerIds.get(ownerIdVal)
                        val photoMatch = photoIds.get(ownerIdVal)

                        cursorResults.add(
                            QueueItem(
                                audioFile = cursorEntity,
                                downloadFile = downloadMatch,
                                blog = blogMatch,
                                post = postMatch,
                                message = messageMatch,
                                owner = ownerMatch,
                                photo = photoMatch
                            )
                        )
                    }

                    roomDatabase.r()
                    cursorResults
                } finally {
                    // The cursor is closed in finally, even when a column lookup or entity
                    // building throws.
                    runResult.close()
                    rowsQuery.b()
                }
            } finally {
                roomDatabase.l()
            }

            val audioFiles: List<QueueItem> = wrappedRows

            // Only items with a server id are indexed, and a row from a later chunk with the same
            // id replaces an earlier one.
            for (audioFile in audioFiles) {
                val finalUrl = audioFile.audioFile.serverId
                if (finalUrl != null) {
                    stringMap.put(finalUrl, audioFile)
                }
            }
        }

        // Stays null until the first changed item, so an unchanged queue is never copied.
        var result: MutableList<QueueItem>? = null

        val snapshotLen = snapshot.size
        for (idx in 0 until snapshotLen) {
            val snapshotItem: QueueItem = snapshot[idx]

            // An item is replaced only when a fresh row exists and its accessibility differs from
            // the queued one; changes in other fields alone do not cause a replacement.
            val key = snapshotItem.audioFile.serverId
            val freshItem = if (key != null) stringMap[key] else null
            if (freshItem != null &&
                isAccessible(freshItem.audioFile) != isAccessible(snapshotItem.audioFile)
            ) {
                // The copy is made once, at the first difference, and later differences write into
                // the same copy. Example: for items A, B and C where only B's access changed, the
                // result is A, fresh B, C; if none changed, null is returned.
                if (result == null) {
                    result = snapshot.toMutableList()
                }
                result[idx] = freshItem
            }
        }

        return result
    }
}
