/*
 * Starts the reactions popup in the holder's own scope unless it has already started.
 */
package to.telnetor.android.ui.reactions

import kotlinx.coroutines.launch

private suspend fun startReactionsPopupIfNeeded(stateHolder: ReactionsPopupStateHolder) {
    if (!stateHolder.started) {
        // The launch returns at once, so this function does not wait for startPopup.
        stateHolder.scope.launch {
            startPopup(stateHolder)
        }
    }
}
