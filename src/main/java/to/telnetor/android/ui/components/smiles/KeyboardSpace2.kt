/*
 * Watches the IME bottom inset in two parallel coroutines started on the caller's scope. One
 * caches a settled keyboard height in shared int state. The other reports each height change, and
 * whether the keyboard is opening, through PostEvent callbacks.
 */
package to.telnetor.android.ui.components.smiles

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
private suspend fun collectImeHeight(
    imeSystem: WindowInsets,
    density: Density,
    heightCache: MutableIntState
) {
    // Only a height that stays the same for 250 ms is cached, so heights from mid-animation frames
    // are skipped.
    snapshotFlow { imeSystem.getBottom(density) }
        .debounce(250)
        .distinctUntilChanged()
        .collect { imeHeight ->
            heightCache.intValue = imeHeight
        }
}

private suspend fun collectKeyboardMove(
    imeSystem: WindowInsets,
    density: Density,
    onEvent: (PostEvent) -> Unit
) {
    var imeHeight = 0
    var moveState = KeyboardMoveState.NONE
    snapshotFlow { imeSystem.getBottom(density) }
        .distinctUntilChanged()
        .collect { newHeight ->
            moveState = when {
                imeHeight < newHeight -> KeyboardMoveState.OPENS
                imeHeight > newHeight -> KeyboardMoveState.CLOSES
                else -> moveState
            }
            // A zero height is not sent as a size, but the open or closed state is still reported.
            if (newHeight > 0) onEvent(PostEvent.HeightKeyboardChanged(newHeight))
            imeHeight = newHeight
            onEvent(PostEvent.StateKeyboardChanged(moveState == KeyboardMoveState.OPENS))
        }
}

internal fun CoroutineScope.launchKeyboardEffects(
    imeSystem: WindowInsets,
    density: Density,
    heightCache: MutableIntState,
    onEvent: (PostEvent) -> Unit
) {
    launch { collectImeHeight(imeSystem, density, heightCache) }
    launch { collectKeyboardMove(imeSystem, density, onEvent) }
}
