/*
 * Carries one VideosListItem as an ItemDialogAction value.
 */
package app.ui.paging

data class ItemActionsDialogOpenRequest(val item: VideosListItem): ItemDialogAction
