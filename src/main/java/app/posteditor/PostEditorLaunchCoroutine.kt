/*
 * Reports the media block to its owning editor as changed on every run call, whatever value it
 * receives.
 */
package app.posteditor

import post.editor.MediaBlock
import post.draft.media.PostUnitsEditor

class PostEditorLaunchCoroutine(
    val index: Int,
    val owner: PostUnitsEditor,
    val source: MediaBlock,
) {

    suspend fun run(value: String) {
        owner.onBlockChanged(source)
    }
}
