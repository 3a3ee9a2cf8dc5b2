/*
 * Applies a new tag selection to the screen state: the label comes from viewModel.tagsText for the
 * selected IDs, and those IDs replace selectedTags.
 */
package app.blog.tags

class TagsSelectedAction(
    private val viewModel: PostTagsViewModel,
    private val tagsState: TagsChanged
) {

    suspend fun update() {
        val selectedIds = tagsState.tags
        val text = viewModel.tagsText(selectedIds)
        val flow = viewModel.screenState
        val state = flow.value
        val newState = state.copy(
            tags = state.tags.copy(
                text = text,
                selectedTags = selectedIds
            )
        )
        flow.emit(newState)
    }
}
