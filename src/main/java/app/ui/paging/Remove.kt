/*
 * An ItemDialogAction value, RemoveItem, that wraps one VideosListItem.
 */
package app.ui.paging

data class RemoveItem(val item: VideosListItem): ItemDialogAction
