/*
 * Renders paging load states for a list, acting as a three-argument composable lambda whose
 * untyped arguments invoke casts according to kind. Both bodies read the showHeader flag and the
 * DataSourceWrapper given at construction. The footer body reads the wrapper's current load state
 * itself, while the state body renders whichever LoadState it is handed, skipping when that state
 * is unchanged.
 */
package app.chatlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.core.StringUtils
import paging.DataSourceWrapper
import paging.ErrorLoadState
import paging.LoadState
import paging.LoadingState
import paging.NotLoadingState
import placeholders.VerticalSpacer
import states.EmptyStateLabel
import states.ErrorMessageIf
import states.ProgressIndicatorIf

// kind 0 renders the list footer item, kind 1 renders the content for a load state
class VideoStateRenderer private constructor(
    val kind: Int,
    val viewModel: DataSourceWrapper<*, *>,
    val showHeader: Boolean
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The argument order alone selects the kind: passing the wrapper first builds the footer
     * renderer.
     */
    constructor(viewModel: DataSourceWrapper<*, *>, showHeader: Boolean) : this(kind = 0, viewModel, showHeader)

    /**
     * Passing the flag first builds the load-state renderer.
     */
    constructor(showHeader: Boolean, viewModel: DataSourceWrapper<*, *>) : this(
        kind = 1,
        viewModel,
        showHeader
    )

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit =
        when (kind) {
            0 -> {
                val item: LazyItemScope = p1 as LazyItemScope
                val composerObj: Composer = p2 as Composer
                invoke(item, composerObj, (p3 as Number).toInt())
            }

            else -> {
                val state: LoadState = p1 as LoadState
                val composerObj: Composer = p2 as Composer
                invoke(state, composerObj, (p3 as Number).toInt())
            }
        }

    /**
     * Besides the skip case, the footer draws a spacer only while the wrapper is loading and
     * showHeader is false. In every other case it emits nothing.
     */
    private fun invoke(item: LazyItemScope, it: Composer, changed: Int) {
        // Nothing to redraw when the arguments did not change
        if ((changed and 0x11) == 16 && it.skipping) {
            it.skipToGroupEnd()
        } else if (viewModel.dataSource.loadStates.loadState is LoadingState && !showHeader) {
            VerticalSpacer(null, it, 0)
        }
    }

    private fun invoke(state: LoadState, it: Composer, changed: Int) {
        var dirty = changed
        // When the caller did not mark the state, the composer compares it and sets 4 for changed
        // or 2 for unchanged. For example, changed = 16 with the same state gives dirty = 18,
        // which is skipped.
        if ((changed and 6) == 0) {
            dirty = changed or (if (it.changed(state)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && it.skipping) {
            it.skipToGroupEnd()
            return
        }
        // Each state type renders inside its own replace group with a distinct key, so moving from
        // loading to error replaces the group content wholesale.
        when (state) {
            is LoadingState -> {
                it.startReplaceGroup(-740195626)
                ProgressIndicatorIf(showHeader, it, 0)
                it.endReplaceGroup()
            }

            is ErrorLoadState -> {
                it.startReplaceGroup(-740085669)
                val throwable = state.throwable
                // The refresh reference is cached against the wrapper instance, so the error
                // message gets the same callback across recompositions until a different wrapper
                // is supplied.
                it.startReplaceGroup(5004770)
                val viewModelChanged = it.changedInstance(viewModel)
                var refresh = it.rememberedValue()
                if (viewModelChanged || refresh === Composer.Empty) {
                    refresh = viewModel::refresh
                    it.updateRememberedValue(refresh)
                }
                it.endReplaceGroup()
                ErrorMessageIf(throwable, showHeader, refresh as () -> Unit, it, 0)
                it.endReplaceGroup()
            }
            is NotLoadingState -> {
                it.startReplaceGroup(-739945704)
                EmptyStateLabel(showHeader, it, 0)
                it.endReplaceGroup()
            }

            else -> throw StringUtils.noWhenBranchMatched(-1824994037, it, false)
        }
    }
}
