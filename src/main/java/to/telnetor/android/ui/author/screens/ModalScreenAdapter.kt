/*
 * Lets callers hide or show a bottom sheet without a coroutine of their own. Each call launches
 * the suspending sheet animation in the given scope and returns at once.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Простой адаптер для прячка выезжающего снизу контента
 */
class ModalScreenAdapter(
    val sheetState: ModalBottomSheetState,
    val score: CoroutineScope
) {
    fun hide() {
        score.launch {
            sheetState.hide()
        }
    }

    fun show() {
        score.launch {
            sheetState.show()
        }
    }
}
