/*
 * Observes the media block through a snapshot flow and passes each new value to a units update on
 * the owning editor. collectLatest cancels an unfinished update when a newer value arrives.
 */
package app.posteditor

import androidx.compose.runtime.snapshotFlow
import post.editor.MediaBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import post.draft.media.PostUnitsEditor

class PostEditorLoadCoroutine(
    val source: MediaBlock,
    val owner: PostUnitsEditor,
) {

    suspend fun run(scope: CoroutineScope) {
        snapshotFlow(MediaBlockSelector(source, 0)).collectLatest {
            PostUnitsUpdateCoroutine(owner).run(it)
        }
    }
}
