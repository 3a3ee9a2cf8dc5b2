/*
 * Draws one lazy-list row. It takes the element at index, casts it to PostUnit and hands it to
 * postUnitView with the captured shared callbacks, navigation and statScreen, unless the composer
 * lets the row skip.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.cache.entities.ContentRef as AudioContext
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.components.postUnitView

class ItemContentLambda(private val items: List<*>, private val audioContext: AudioContext, private val onClickNotHandled: () -> Unit, private val onImageClick: (String) -> Unit, private val navigation: NavController, private val statScreen: String, private val dirty: Int) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(`$this$items`: LazyItemScope, index: Int, composer: Composer, `$changed`: Int) {
        var `$dirty` = `$changed`
        // When the caller's flags leave a slot unset, the composer is asked. The scope gets 4 if
        // it changed, else 2. The index gets 32 or 16 the same way.
        if (`$changed` and 0xE == 0) {
            `$dirty` = `$changed` or (if (composer.changed(`$this$items`)) 4 else 2)
        }
        if (`$changed` and 0x70 == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when the masked flags equal 146 and the composer allows skipping. That is 2
        // for an unchanged scope, plus 16 for an unchanged index, plus 128 from $changed.
        if (`$dirty` and 0x2DB == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Passes on the enclosing composable's change flags for the shared arguments
        postUnitView(items.get(index) as PostUnit, audioContext, onClickNotHandled, onImageClick, navigation, statScreen, composer, (dirty and 0x380) or 32840 or (dirty and 0x1C00) or (dirty and 458752))
        
        return
    }
}
