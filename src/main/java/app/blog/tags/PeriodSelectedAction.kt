/*
 * Applies a chosen period to the screen state, storing both bounds and a label built from them.
 */
package app.blog.tags

import app.photo.formatDateRange
import app.ui.common2.ResourceString
import app.ui.compose2.wrap

class PeriodSelectedAction(
    private val viewModel: PostTagsViewModel,
    private val period: Period
) {

    suspend fun update() {
        val flow = viewModel.screenState
        val old = flow.value
        val periodState = old.period
        val from = period.from
        val to = period.to
        val text = formatDateRange(from, to)?.wrap() ?: ResourceString(2131951697)
        val new = old.copy(period = periodState.copy(text = text, from = from, to = to))
        flow.emit(new)
    }
}
