package app.tasks

import to.telnetor.android.data.db.entities.DownloadState
import app.pririnex.log.CrashReporter
import app.common.state.ByteArrayWrapper
import app.core.StringUtils
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import app.db.dao.DownloadFileDao
import androidx.room.RoomSQLiteQuery
import app.download.TelnetorAudioPlayer
import app.download.TelnetorHttpDataSource
import app.download.DownloadController
import androidx.room.util.query as roomQuery
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.domain.interactors.EntityMapper
import java.io.File
import java.util.ArrayList

/**
 * Runs one of several small tasks, chosen by [taskId], on the two captured values.
 */
class DispatchRunnable(
    val first: Any?,
    val taskId: Int,
    val second: Any?,
) : Runnable {
    override fun run() {
        // Each branch casts first and second to the types that task needs, so a mismatched pair
        // throws ClassCastException; a taskId with no branch makes run do nothing.
        when (this.taskId) {
            7 -> {
                // Task 7 downgrades a finished download: only a row whose state is SUCCESS is
                // changed, and all other states are left as they are.
                val player = this.first as TelnetorAudioPlayer
                val serverId = this.second as String?
                val database = player.database
                // The !! throws NullPointerException when no server id was captured, before any
                // database access.
                val entity = database.downloadFileDao().findByServerId(serverId!!)
                if (entity != null && entity.state == DownloadState.SUCCESS) {
                    // The row is written back as a copy with only state changed to FAIL, so every
                    // other field stays as read.
                    database.downloadFileDao().saveRow(entity.copy(state = DownloadState.FAIL))
                }
            }

            8 -> {
                // Task 8 passes the blog response, together with the data source's appData, to
                // EntityMapper.saveBlog.
                EntityMapper.saveBlog(this.first as BlogResponse,
                    (this.second as TelnetorHttpDataSource).appData)
            }

            9 -> {
                // Task 9 saves each entity of the captured list in iteration order, one saveRow
                // call per entity.
                val iter = (this.first as ArrayList<DownloadFileEntity>).iterator()
                val controller = this.second as DownloadController
                while (iter.hasNext()) {
                    controller.db.downloadFileDao()
                        .saveRow(iter.next())
                }
            }

            10 -> {
                // Task 10 resets one download to NONE and removes its file if it has one.
                val controller = this.first as DownloadController
                val serverId = this.second as String?
                val database = controller.db
                val entity = database.downloadFileDao().findByServerId(serverId!!)
                if (entity != null) {
                    val noneState = DownloadState.NONE
                    val path = entity.path
                    // If a path is set, the file is deleted and the path cleared, so the row is
                    // always saved. If there is no path and the state is already NONE, nothing
                    // changes, and the method returns without writing. For example, a row with no
                    // path and state FAIL is saved as NONE.
                    if (path != null) {
                        DownloadController.deleteFile(File(path))
                        entity.path = null
                    } else if (entity.state === noneState) {
                        return
                    }

                    entity.state = noneState
                    database.downloadFileDao().saveRow(entity)
                }
            }

            11 -> {
                // Task 11 looks up every row whose serverId is in the captured list, deletes each
                // row's file, and then deletes the row.
                val controller = this.first as DownloadController
                val serverIds = this.second as List<String>
                val database = controller.db
                val dao = database.downloadFileDao()
                val roomDatabase = dao.database
                // With three ids, the finished SQL is "SELECT * FROM DownloadFiles WHERE serverId
                // in (?,?,?)", where appendPlaceholders supplies the question marks.
                val builder = StringUtils.stringBuilderOf("SELECT * FROM DownloadFiles WHERE serverId in (")
                val idCount = serverIds.size
                appendPlaceholders(builder, idCount)
                val sql = builder.append(")").toString()
                val query = RoomSQLiteQuery.acquire(sql, idCount)
                // SQLite bind indexes start at 1, so the n-th id in the list is bound to the n-th
                // placeholder.
                var argIndex = 1
                for (serverId in serverIds) {
                    query.bindString(argIndex, serverId)
                    ++argIndex
                }

                // Room's check that this blocking query is not run inside a suspending
                // transaction.
                roomDatabase.assertNotSuspendingTransaction()
                val cursor = roomQuery(roomDatabase, query, false)
                val entities = try {
                    // Looking up each column index once keeps the per-row reads cheap, and the
                    // lookup throws if a column is missing.
                    val idIndex = getColumnIndexOrThrow(cursor, "_id")
                    val serverIdIndex = getColumnIndexOrThrow(cursor, "serverId")
                    val urlIndex = getColumnIndexOrThrow(cursor, "url")
                    val pathIndex = getColumnIndexOrThrow(cursor, "path")
                    val titleIndex = getColumnIndexOrThrow(cursor, "title")
                    val keyAliasIndex = getColumnIndexOrThrow(cursor, "encryptionKeyAlias")
                    val ivIndex = getColumnIndexOrThrow(cursor, "encryptionIV")
                    val signedQueryIndex = getColumnIndexOrThrow(cursor, "signedQuery")
                    val sizeIndex = getColumnIndexOrThrow(cursor, "size")
                    val mediaTypeIndex = getColumnIndexOrThrow(cursor, "mediaType")
                    val stateIndex = getColumnIndexOrThrow(cursor, "state")
                    val downloadOrdIndex = getColumnIndexOrThrow(cursor, "downloadOrd")
                    val elapsedIndex = getColumnIndexOrThrow(cursor, "elapsed")
                    val optionIndex = getColumnIndexOrThrow(cursor, "option")
                    val genIndex = getColumnIndexOrThrow(cursor, "gen")
                    // The cursor's row count sizes the list up front.
                    val list = ArrayList<DownloadFileEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val serverId = cursor.getString(serverIdIndex)
                        val url = cursor.getString(urlIndex)
                        // Nullable columns are read only after an isNull check, while the others
                        // are read directly.
                        val path = if (cursor.isNull(pathIndex)) null else cursor.getString(pathIndex)
                        val title = cursor.getString(titleIndex)
                        val keyAlias = if (cursor.isNull(keyAliasIndex)) null else cursor.getString(keyAliasIndex)
                        val ivBytes = if (cursor.isNull(ivIndex)) null else cursor.getBlob(ivIndex)
                        // A stored IV blob is wrapped in ByteArrayWrapper, and a NULL column stays
                        // null.
                        val encryptionIV = if (ivBytes != null) ByteArrayWrapper(ivBytes) else null
                        val signedQuery = if (cursor.isNull(signedQueryIndex)) null else cursor.getString(signedQueryIndex)
                        val fileSize = cursor.getLong(sizeIndex)
                        val mediaType =
                            DownloadFileDao.stringToMediaType(cursor.getString(mediaTypeIndex))
                        val state =
                            DownloadFileDao.stringToDownloadState(cursor.getString(stateIndex))
                        val downloadOrd = if (cursor.isNull(downloadOrdIndex)) null else cursor.getInt(downloadOrdIndex)
                        val elapsed = cursor.getLong(elapsedIndex)
                        val option = if (cursor.isNull(optionIndex)) null else cursor.getString(optionIndex)
                        val entity = DownloadFileEntity(id,
                            serverId,
                            url,
                            path,
                            title,
                            keyAlias,
                            encryptionIV,
                            signedQuery,
                            fileSize,
                            mediaType,
                            state,
                            downloadOrd,
                            elapsed,
                            option)
                        // gen is set after construction because it is not a constructor parameter.
                        entity.gen = cursor.getLong(genIndex)
                        list.add(entity)
                    }
                    list
                } catch (e: Throwable) {
                    // On any failure the cursor is closed and the query returned to Room's pool
                    // before the error is rethrown, so neither leaks.
                    cursor.close()
                    query.release()
                    throw e
                }

                // After a successful read, both are released before any file or row is deleted;
                // the query must not be used after release.
                cursor.close()
                query.release()
                // For each entity, the file is deleted first and the row after, so a row without a
                // path only loses its row.
                for (entity in entities) {
                    val path = entity.path
                    if (path != null) {
                        DownloadController.deleteFile(File(path))
                    }

                    database.downloadFileDao().deleteRow(entity)
                }
            }


        }
    }
}
