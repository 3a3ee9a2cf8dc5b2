/*
 * Syncs the server's smile list into the Room smiles table and downloads each smile's image to
 * local storage. loadSmiles fetches the list through simpleCall, then rewrites the table inside
 * one transaction so that row order follows the server's order. loadSmileImage takes an entity,
 * which usually comes from that sync, downloads its medium image through a temporary file and
 * saves the file's path back on the entity.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import app.ui.helpers.AppHelpers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runInterruptible
import api.ApiService
import ru.pelraro.toolkit.diagnostics.Diagnostics
import ru.pelraro.toolkit.http.HttpConnection
import ru.pelraro.toolkit.http.HttpRequest
import storage.SmileFiles
import app.download.DownloadException
import app.download.FileNotFound
import java.io.FileNotFoundException
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.SmileEntity
import to.telnetor.android.extensions.simpleCall

class SmileInteractor(
    private val api: ApiService,
    val db: AppDatabase,
    private val appConfig: AppConfigV1
) {

    init {
        // Builds a smiles table flow that observes the table only while it has subscribers
        CoroutinesRoom.createFlow(db, false, arrayOf(db.smileDao().tableName)) {
            db.smileDao().getAll()
        }.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed(), emptyList())
    }

    suspend fun loadSmiles(): Result<List<SmileEntity>> {
        val smilesResult = simpleCall {
            api.getSmiles()
        }
        // An API failure is passed through unchanged, while any exception thrown during the
        // database work becomes a failed Result through runCatching.
        return smilesResult.fold(
            onSuccess = { response ->
                runCatching {
                    // The transaction groups every save and delete, so the database rolls all of
                    // them back if any step throws.
                    db.withTransaction {
                        // Smiles
                        val dao = db.smileDao()
                        // Rows are keyed by server id and removed as they are matched, so the
                        // entries left at the end are the stale rows. A stored row with a null
                        // serverId throws here.
                        val smilesEntityMap = dao.getAll().associateByTo(HashMap()) { it.serverId!! }
                        // The index in the response becomes the position, so the third smile
                        // returned gets position 2. An unmatched id is looked up through the DAO
                        // before a new entity is created.
                        val items = response.data.smiles
                            .mapIndexed { index, smile ->
                                (smilesEntityMap.remove(smile.id)
                                    ?: dao.getByServerId(smile.id)
                                    ?: SmileEntity())
                                    .apply {
                                        serverId = smile.id
                                        position = index
                                        name = smile.name
                                        smallUrl = smile.smallUrl
                                        mediumUrl = smile.mediumUrl
                                        largeUrl = smile.largeUrl
                                        isAnimated = smile.isAnimated
                                    }.also(dao::save)
                            }
                        // Smiles no longer returned by the server are removed
                        smilesEntityMap.forEach { (serverId, _) -> dao.delete(serverId) }
                        // The saved entities are returned in the server's order.
                        items
                    }
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    suspend fun loadSmileImage(targetSmile: SmileEntity, reload: Boolean): Result<SmileEntity> {
        return kotlin.runCatching {
            // A null serverId throws and becomes a failure. Free space is checked for both the
            // destination file and the temporary file before anything is downloaded.
            val fileDst = SmileFiles.fileFor(targetSmile.serverId!!).also {
                SmileFiles.checkSpace(it, targetSmile.size).getOrThrow()
            }
            var result: SmileEntity? = null
            // With an existing file and reload false, the download is skipped and only the path is
            // saved.
            if (!fileDst.exists() || reload) {
                val tempDir = File(AppHelpers.getContext().cacheDir, "temp_files")
                val fileTmp = File(tempDir, "${targetSmile.serverId}.tmp").also {
                    SmileFiles.checkSpace(it, targetSmile.size).getOrThrow()
                }
                runInterruptible {
                    val request = HttpRequest(targetSmile.mediumUrl).apply {
                        method = HttpConnection.Method.GET
                        logTag = "[Smile]"
                    }
                    request.download(fileDst, fileTmp, true) { }
                    fileDst
                }
                // A temporary file that cannot be deleted is only logged, and only when
                // diagnostics are on.
                if (fileTmp.exists() && !fileTmp.delete() && Diagnostics.enabled) {
                    Log.println(Log.DEBUG, "[Smile]", "No delete fileTmp: ${fileTmp.canonicalPath}")
                }
                // The destination must exist after the download, otherwise the call fails with a
                // wrapped FileNotFoundException.
                if (!fileDst.exists()) {
                    throw DownloadException(FileNotFound(FileNotFoundException(fileDst.canonicalPath)))
                }
            }
            // apply mutates the caller's entity, so the caller's object also carries the new path.
            result = targetSmile.apply { path = fileDst.canonicalPath }
            db.smileDao().save(result!!)
            result
        }
    }
}
