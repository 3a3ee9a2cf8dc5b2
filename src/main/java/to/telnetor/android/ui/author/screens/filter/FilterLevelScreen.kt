/*
 * Renders a full-screen picker for one subscription level: a toolbar, a radio list of the filter
 * state's items, a status row driven by its load state, and an apply button. The choice lives only
 * in local Compose state and reaches the caller through onApply when apply is pressed; the back
 * icon calls onClose without passing it on. FilterLevelScreen supplies the title string and
 * forwards its callbacks unchanged to the private list view.
 */
package to.telnetor.android.ui.author.screens.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import to.telnetor.android.data.db.entities.SubscriptionLevel
import to.telnetor.android.ui.components.TelnetorButtons
import to.telnetor.android.ui.components.TelnetorErrors
import to.telnetor.android.ui.components.TelnetorProgresses
import to.telnetor.android.ui.components.TelnetorToolbars
import to.telnetor.android.ui.components.EmptyViews
import to.telnetor.android.ui.components.Radio
import to.telnetor.android.ui.components.SelectableItem
import to.telnetor.android.ui.LoadState
import to.telnetor.mobile.R

@Composable
private fun FilterLevelListview(
    title: String,
    state: ViewportState.FilterState,
    onRefresh: () -> Unit,
    onApply: (SelectableItem<SubscriptionLevel>?) -> Unit,
    onClose: () -> Unit,
) {
    // Recomputed when state.selected changes or the list switches between empty and non-empty;
    // other changes to state.items do not reset it. Falls back to the first item when nothing was
    // selected, and is null if the list is empty at that moment.
    var localSelected by remember(state.selected, state.items.isEmpty()) {
        mutableStateOf(state.selected ?: state.items.firstOrNull())
    }
    // Read once per composition and used by the status row, so error and empty views appear only
    // when there is nothing in the list to show.
    val isEmpty = state.items.isEmpty()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TelnetorToolbars(
            navigationIcon = painterResource(id = R.drawable.ic_back),
            title = title,
            onNavigationClick = { onClose() },
            elevation = 0.dp
        )
        Spacer(modifier = Modifier.height(10.dp))
        // weight(1f) makes the list take only the height left after the toolbar and apply row, so
        // the button stays on screen however long the list is; selectableGroup groups the radios
        // as one set.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .selectableGroup()
        ) {
            // An item is marked by equality with localSelected, so SelectableItem's equals decides
            // which radio is on; a tap only stores the item the Radio hands back and does not call
            // onApply.
            items(items = state.items) { item ->
                val selected = item == localSelected
                Radio(item, selected) { selectedItem ->
                    localSelected = selectedItem
                }
            }
            // A single trailing item after the rows. The spinner shows whenever loading, even
            // below existing items, while the error and empty views need an empty list; any other
            // load state draws nothing.
            item {
                when (state.loadState) {
                    is LoadState.LoadingState -> TelnetorProgresses()
                    is LoadState.ErrorState -> if (isEmpty) TelnetorErrors(onRetry = onRefresh)
                    is LoadState.EmptyState -> if (isEmpty) EmptyViews(
                        modifier = Modifier.fillParentMaxSize().fillMaxWidth(),
                        text = stringResource(R.string.author_filter_level_empty)
                    )
                    else -> Unit
                }
            }
        }
        // Since emptiness is a remember key, localSelected is re-derived when items first arrive,
        // so pressing apply without a tap passes state.selected or, failing that, the first item.
        if (state.items.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                TelnetorButtons(
                    text = stringResource(R.string.author_filter_apply),
                    onClick = { onApply(localSelected) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .weight(1f),
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
internal fun FilterLevelScreen(
    state: ViewportState.FilterState,
    onRefresh: () -> Unit,
    onApply: (SelectableItem<SubscriptionLevel>?) -> Unit,
    onClose: () -> Unit,
) {
    FilterLevelListview(stringResource(R.string.author_filter_level), state, onRefresh, onApply, onClose)
}
