/*
 * Applies the result of loading levels to the level section of the screen state, either filling
 * the radio list or recording the error.
 */
package app.blog.tags

import app.cache.entities.Level
import app.feed2.ErrorResult
import app.feed2.SuccessResult
import app.ui.common2.ResourceString
import app.ui.common2.TextString
import app.ui6.RadioItem
import app.widget.report

class LoadTagsAction(
    private val viewModel: PostTagsViewModel,
    private val result: Result<List<Level>>
) {

    suspend fun update() {
        val flow = viewModel.screenState
        // On success the list is rebuilt from scratch; an empty result still gets the leading
        // entry but marks the picker disabled.
        if (result.isSuccess) {
            val tags = result.getOrThrow()
            val state = flow.value
            val level = state.level
            val enabled = tags.isNotEmpty()
            // The "all levels" entry comes first, followed by one entry per level.
            val items = buildList<RadioItem<Level>> {
                // The null value marks the entry that selects no particular level.
                add(RadioItem<Level>(null, ResourceString(2131951694), null))
                for (tag in tags) {
                    add(RadioItem<Level>(null, TextString(tag.name), tag))
                }
            }
            val new = state.copy(
                level = level.copy(enabled = enabled, items = items, subState = SuccessResult(Unit))
            )
            flow.emit(new)
        }
        // On failure the error is reported and only subState changes, so items and enabled keep
        // their earlier values.
        val error = result.exceptionOrNull()
        if (error != null) {
            error.report()
            val state = flow.value
            val level = state.level
            val new = state.copy(
                level = level.copy(subState = ErrorResult(error))
            )
            flow.emit(new)
        }
    }
}
