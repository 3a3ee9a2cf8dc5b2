package app.ui.paging

/**
 * Dialog action requesting removal of this item from the list.
 */
data class Remove(val item: VideosListItem): ItemDialogAction
