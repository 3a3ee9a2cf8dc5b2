/*
 * Draws a lazy-list loading indicator while the wrapped data source's load state is a LoadingState
 * and the source is not finished. Every value of variant runs the same body, so variant does not
 * change the output.
 */
package contacts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.report.ui.ReportComponents
import lambdas.TriFunction
import paging.DataSourceWrapper
import paging.LoadingState
import runtime.UiComposer
import runtime.UiComposerImpl

// Lazy list item that shows the loading indicator while the data source reports a loading state.
class LazyItemContent(@JvmField val model: DataSourceWrapper, @JvmField val variant: Int) : TriFunction {
    /**
     * Arguments arrive untyped: first must be a LazyItemScope, second a UiComposer and third a
     * Number holding change flags. A wrong type throws ClassCastException, and the result is
     * always Unit.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (variant) {
            0 -> {
                first as LazyItemScope
                val composer = second as UiComposer
                val changed = (third as Number).toInt()
                val model = this.model
                // Skips the group only when bit 0 of changed is clear, bit 4 is set and the
                // composer reports skipping. For example, changed 16 can skip, while 17 or 0
                // always goes on to check the load state.
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (model.dataSource.loadState.value is LoadingState && !model.dataSource.isFinished()) {
                    // Shown only while loading and unfinished; otherwise the item emits nothing,
                    // so a finished source hides the indicator even if its state is still
                    // LoadingState.
                    ReportComponents.loadingIndicator(null, composer, 0)
                }
            }
            1 -> {
                first as LazyItemScope
                val composer = second as UiComposer
                val changed = (third as Number).toInt()
                val model = this.model
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (model.dataSource.loadState.value is LoadingState && !model.dataSource.isFinished()) {
                    ReportComponents.loadingIndicator(null, composer, 0)
                }
            }
            2 -> {
                first as LazyItemScope
                val composer = second as UiComposer
                val changed = (third as Number).toInt()
                val model = this.model
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (model.dataSource.loadState.value is LoadingState && !model.dataSource.isFinished()) {
                    ReportComponents.loadingIndicator(null, composer, 0)
                }
            }
            else -> {
                first as LazyItemScope
                val composer = second as UiComposer
                val changed = (third as Number).toInt()
                val model = this.model
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (model.dataSource.loadState.value is LoadingState && !model.dataSource.isFinished()) {
                    ReportComponents.loadingIndicator(null, composer, 0)
                }
            }
        }
        return Unit
    }
}
