/*
 * Watches a media block through a snapshot flow and tells the owning editor that the block changed
 * on each new value. Every emitted value is cast to String, and collectLatest cancels an
 * unfinished call when a newer value arrives.
 */
package app.posteditor

import androidx.compose.runtime.snapshotFlow
import post.editor.MediaBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import post.draft.media.PostUnitsEditor

class PostEditorCollectCoroutine(
    val index: Int,
    val owner: PostUnitsEditor,
    val source: MediaBlock,
) {

    suspend fun run(scope: CoroutineScope) {
        snapshotFlow(MediaBlockSelector(source, 1)).collectLatest {
            PostEditorLaunchCoroutine(index, owner, source).run(it as String)
        }
    }
}
