package app.attach

import kotlinx.coroutines.CoroutineScope
import media.links.MediaLinksState
import to.telnetor.android.data.network.models.MediaType

// Opens the submenu of the chosen entry, or runs the entry's own action when it has no items.
fun menuItemCoroutine(viewModel: AttachViewModel, index: Int): suspend CoroutineScope.() -> Unit = coroutine@{
    val uiState = viewModel.uiState
    val options = (uiState.value as AttachMenuState).options
    // getOrNull turns an out-of-range index into a cleared selection rather than an exception.
    val entry = options.getOrNull(index)
    var hasItems = false
    if (entry != null) {
        val items = entry.items
        if (items != null && !items.isEmpty()) {
            hasItems = true
        }
    }
    // The selection is kept only for entries with a non-empty item list. An entry with null or
    // empty items resets it to -1 before its action runs.
    uiState.value = (uiState.value as AttachMenuState).withSelectIndex(if (!hasItems) -1 else index)
    if (entry == null) {
        return@coroutine
    }
    val kind = entry.kind
    if (hasItems) {
        val stateHolder = viewModel.stateHolder
        // A kind with no cached state starts from a fresh MediaLinksState.
        stateHolder.uiState.value = stateHolder.linksByType[kind] ?: MediaLinksState()
        viewModel.mutableEffects.emit(OpenSheetEffect)
    } else if (kind == AttachmentKind.POLL) {
        viewModel.onPollClick?.invoke()
    } else if (kind == AttachmentKind.IMAGE) {
        viewModel.selectMediaType(MediaType.image)
    } else if (kind == AttachmentKind.FILE) {
        viewModel.selectMediaType(MediaType.file)
    }
}
