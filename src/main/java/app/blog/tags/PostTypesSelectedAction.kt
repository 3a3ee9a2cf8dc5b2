/*
 * Applies a chosen post type to the screen state; a null selection clears selectedItem but keeps
 * the current label text.
 */
package app.blog.tags

class PostTypesSelectedAction(
    private val viewModel: PostTagsViewModel,
    private val postType: ClearPeriodEvent
) {

    suspend fun update() {
        val flow = viewModel.screenState
        val old = flow.value
        val postTypes = old.postTypes
        val item = postType.selection
        val text = item?.title ?: postTypes.text
        val new = old.copy(
            postTypes = postTypes.copy(text = text, selectedItem = item)
        )
        flow.emit(new)
    }
}
