/*
 * Shows a full-screen single-choice picker with a toolbar, a scrollable list of radio rows and an
 * apply button. Taps only change local state, and the choice reaches the caller through onApply
 * when apply is pressed. The back arrow calls onClose without passing the choice on.
 */
package to.telnetor.android.ui.components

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import to.telnetor.mobile.R

/**
 * Needs a non-empty items list when selectedItem is null, since first() throws on an empty list.
 * The state is remembered without keys, so a different selectedItem passed in later does not
 * replace the user's pending choice.
 */
@Composable
internal fun <Payload> FilterRadioButtonList(
    title: String,
    selectedItem: ChipItem<Payload>?,
    items: List<ChipItem<Payload>>,
    onApply: (ChipItem<Payload>) -> Unit,
    onClose: () -> Unit,
) {
    // Without an initial selection the first item is preselected
    var localSelected by remember { mutableStateOf(selectedItem ?: items.first()) }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        BSimpleToolBar(
            backIcon = painterResource(id = R.drawable.ic_back),
            title = title,
            onBackClick = { onClose() },
            elevation = 0.dp,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // weight(1F) gives the list the height left after the toolbar, spacers and button, so the
        // apply button stays at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1F)
                .selectableGroup()
        ) {
            // A row is marked selected by equality with the local choice, not by identity.
            items(items) { item ->
                RadioItemView(
                    item = item,
                    selected = item == localSelected,
                    onOptionSelected = { localSelected = it }
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            TextButton(
                text = stringResource(R.string.author_filter_apply),
                onClick = { onApply(localSelected) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .weight(1F),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
