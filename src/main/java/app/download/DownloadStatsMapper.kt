/*
 * Maps one input value to a derived UI or session state, with the branch fixed by the kind set at
 * construction. Kind 0 takes an earlier DownloadSessionState and the map of DownloadFileEntity
 * values and returns a new session state with the counters copied and the total byte size
 * recomputed. Kind 1 takes a PostCommentInputUiState and rebuilds its attachment list from the
 * map, whose values are image uploads or remote attachments.
 */
@file:Suppress("UNCHECKED_CAST")

package app.download

import app.blog.model.DownloadSessionState
import app.comment.actions.AttachState
import app.comment.actions.FromDevice
import app.comment.actions.PostCommentInputUiState
import app.comment.actions.Remote
import app.post.coroutines.ImageUploadTask
import app.post.coroutines.RemoteAttachment
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import kotlin.jvm.functions.Function1

class DownloadStatsMapper private constructor(val files: Map<Any?, Any?>, val kind: Int) : Function1<Any?, Any?> {

    constructor(files: Map<Any?, Any?>) : this(files, 0)
    /**
     * The view model argument is not kept; this constructor only selects kind 1.
     */
    constructor(files: Map<Any?, Any?>, model: PostScreenViewModel) : this(files, 1)

    override fun invoke(t: Any?): Any {
        if (kind == 0) {
            // A null state is allowed here and turns every copied counter into 0.
            val state = t as DownloadSessionState?
            val success = state?.successCount ?: 0
            val error = state?.errorCount ?: 0
            val inProgress = state?.completeCount ?: 0
            // Sums every file's size, so sizes 100 and 250 give 350, and an empty map gives 0.
            val bytesTotal = (files.values as Collection<DownloadFileEntity>).fold(0L) { acc, file -> acc + file.size }
            // Takes the first value in the map's iteration order, or null when the map is empty.
            val firstFileName = files.values.firstOrNull() as DownloadFileEntity?
            val bytesDownloaded = state?.totalBytesSaved ?: 0L
            return DownloadSessionState(
                success, error, inProgress, bytesTotal, firstFileName, 0L, bytesDownloaded
            )
        }
        // Every kind other than 0 reaches this branch, and a null input fails the non-null cast.
        val state = t as PostCommentInputUiState
        // Attaching stays allowed only while the map holds 0 or 1 entries.
        val canAttach = files.size < 2
        val attach = AttachState(
            attach = files.mapValues { (_, value) ->
                when (value) {
                    is ImageUploadTask -> FromDevice(
                        uri = value.uriString, state = ImageUploadState.from(
                            value.result.state as dc.t0_2<*>
                        )
                    )

                    is RemoteAttachment -> Remote(url = value.url)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        )
        return state.copy(canAttach = canAttach, attach = attach)
    }

}
