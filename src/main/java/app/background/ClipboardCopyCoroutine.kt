/*
 * Puts one ClipData on the Compose clipboard when invoked as a suspend function; the scope
 * argument is not used.
 */
package app.background

import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipboardManager
import android.content.ClipData
import kotlinx.coroutines.CoroutineScope

class ClipboardCopyCoroutine(
    private val clipboardHolder: ClipboardManager,
    private val clipData: ClipData?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Throws if clipData is null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val data = clipData!!
        // The platform ClipData is wrapped in a ClipEntry, the type that setClip takes.
        clipboardHolder.setClip(ClipEntry(data))
    }
}
