/*
 * Carries one VideosListItem as an ItemDialogAction value.
 */
package app.ui.paging

data class ItemActionsDialogClosed(val item: VideosListItem): ItemDialogAction
