/*
 * Renders one poll option row in a lazy list. It looks up the option by index, draws a divider,
 * and derives the option's flags from PollState. It then passes those flags, the weight and a
 * remembered click handler to optionItem. The nested RouteContent binds a navigation destination
 * in a similar way.
 */
package app.chat.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.compose.ComposableContent
import app.dispatch.WorkTags
import app.events2.RootViewModel2
import app.player3.NavigationAction
import app.ui.layout.Divider
import app.ui.modifier.Modifier2
import b4.E_2
import kotlin.Unit

private class OptionItemContent : ComposableContent {
    private val list: ArrayList<OptionValue>
    private val state: PollState
    private val weight: Float
    private val callback: WorkTags

    constructor(
        list: ArrayList<OptionValue>,
        state: PollState,
        weight: Float,
        callback: WorkTags
    ) {
        this.list = list
        this.state = state
        this.weight = weight
        this.callback = callback
    }

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = list[index]
        Divider(modifier = Modifier2.padding(10))
        // An option is checked when its id is among the poll's answer ids.
        val checked = item.id in state.answerEntityIds
        val multiple = state.isMultiple
        // A finished poll also counts as in progress: with isProgress false but finishType other
        // than NONE, inProgress is still true.
        val inProgress = state.isProgress || state.finishType != FinishMode.NONE
        val progress = item.id in state.progressEntityIds
        // Remembered per callback and index, so the handler is rebuilt only when either key
        // changes.
        val onClick = remember(callback, index) { OptionClickHandler(callback, index) }
        optionItem(item, checked, multiple, inProgress, progress, weight, onClick)
    }

    private class RouteContent(
        private val list: RootViewModel2,
        private val weight: Float,
        private val state: () -> Unit,
        private val callback: E_2,
    ) : ComposableContent {
        @Composable
        operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
            // Content is shown only for a positive weight
            if (weight > 0.0f) {
                val onClick = remember(callback) { NavigationAction(callback, 0) }
                bind(list, state, onClick)
            }
        }
    }
}
