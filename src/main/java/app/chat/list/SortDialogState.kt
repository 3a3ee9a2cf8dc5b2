/*
 * State for a sort picker: the offered options and the one currently selected.
 */
package app.chat.list

data class SortDialogState(
    val items: List<SortItemInfo>,
    val selected: SortItemInfo,
)
