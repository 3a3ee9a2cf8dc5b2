package to.telnetor.android.ui

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import to.telnetor.android.ui.post.components.InputSheetState

/**
 * Keeps the rows above the comment input in view while the panel under it (keyboard or smiles)
 * opens or closes: the list scrolls by each change of the panel's height.
 */
@Composable
fun LazyListState.ObserveListLayout(inputSheet: InputSheetState) {
    val listState = this
    LaunchedEffect(listState, inputSheet) {
        var lastHeight = inputSheet.attachHeight.value
        snapshotFlow { inputSheet.attachHeight.value }.collect { height ->
            listState.scrollBy((height - lastHeight).toFloat())
            lastHeight = height
        }
    }
}
