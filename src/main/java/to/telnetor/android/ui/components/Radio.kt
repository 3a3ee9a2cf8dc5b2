/*
 * Draws a single-choice list of ChipItem entries, where each row shows an optional icon, the item
 * text and a trailing radio indicator. RadioButtonList lays the rows out lazily and works out
 * which row is selected. RadioItemView draws one row and reports clicks through the callback. No
 * selection state is kept here, so the caller must pass a new selectedItem after onItemSelected
 * for the checked row to change.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors

/**
 * One row. Whether it looks checked depends only on the selected argument.
 */
@Composable
fun <Payload> RadioItemView(
    item: ChipItem<Payload>,
    selected: Boolean,
    onOptionSelected: (ChipItem<Payload>) -> Unit,
) {
    // The whole 44dp row is made selectable with Role.RadioButton, so a tap anywhere picks the
    // item and accessibility services announce the row as a radio button.
    Row(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .selectable(
                selected = selected,
                onClick = { onOptionSelected(item) },
                role = Role.RadioButton
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When icon is null, neither the icon nor its 9dp gap is drawn, so the text starts right
        // at the 16dp padding.
        item.icon?.let {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(9.dp))
        }
        Text(
            text = item.text,
            style = AppTypography.itemText
        )
        // This weighted spacer takes the leftover width and pushes the radio button to the
        // trailing edge.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        // The whole row is selectable, so the button itself has no click handler.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = ThemeColors.radioSelected)
        )
    }
}

@Composable
fun <Payload> RadioButtonList(
    modifier: Modifier = Modifier,
    selectedItem: ChipItem<Payload>,
    items: List<ChipItem<Payload>>,
    onItemSelected: (ChipItem<Payload>) -> Unit,
) {
    // selectableGroup marks the rows as one set of options for accessibility.
    LazyColumn(modifier.selectableGroup()) {
        // A row counts as selected when item == selectedItem. If several items are equal, all of
        // them show as checked, and if none matches, no row is checked.
        items(items) { item ->
            RadioItemView(
                item = item,
                selected = item == selectedItem,
                onOptionSelected = onItemSelected
            )
        }
    }
}
