/*
 * Applies a chosen level to the screen state; a null selection clears selectedItem but keeps the
 * current label, otherwise the item's title becomes the label.
 */
package app.blog.tags

class LevelSelectedAction(
    private val viewModel: PostTagsViewModel,
    private val selection: SelectPeriodEvent
) {

    suspend fun update() {
        val flow = viewModel.screenState
        val old = flow.value
        val level = old.level
        val item = selection.selection
        val text = item?.title ?: level.text
        val new = old.copy(level = level.copy(text = text, selectedItem = item))
        flow.emit(new)
    }
}
