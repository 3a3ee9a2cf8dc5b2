/*
 * Renders a labelled dropdown picker that cannot be typed into, built from a
 * PostEditComboBoxState. It shows a title, then an anchor row with the selected item's title, its
 * optional description and an arrow icon, and a menu listing every option. The only local state is
 * whether the menu is expanded. The selection comes entirely from the caller: choosing an option
 * reports it through onClick and closes the menu. When disabled, the anchor is dimmed and all
 * requests to expand are ignored.
 */
package post.state

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cache.entities.Level
import app.theme.AppShapes
import app.theme.AppTheme
import app.ui.common2.TextString
import app.videostream.ui.loadVectorPainter

// Sample options; not referenced by the combo box.
private val plans: List<Item> = listOf(
    Item(
        title = TextString("Просто подписка"),
        description = TextString("от 150 ₽ и выше"),
        payload = Level()
    ),
    Item(
        title = TextString("Просто подписка 2"),
        description = TextString("от 150 ₽ и выше"),
        payload = Level()
    ),
    Item(
        title = TextString("Просто подписка 3"),
        description = TextString("от 150 ₽ и выше"),
        payload = Level()
    )
)

/**
 * The caller must update state.selected after onClick, because this function never changes which
 * item is displayed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderComboBox(
    state: PostEditComboBoxState,
    onClick: (Item) -> Unit,
    enabled: Boolean
) {
    // Expansion starts collapsed and is kept across recompositions by remember. It resets if the
    // composable leaves the composition.
    val expanded = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth(1.0f)) {
        Text(
            text = state.title.render(),
            style = AppTheme.typography.body
        )
        Spacer(modifier = Modifier.height(8.dp))

        // The onExpandedChange guard is what blocks opening while disabled; the menu's own dismiss
        // and item clicks still close it.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { if (enabled) expanded.value = it },
            modifier = Modifier.fillMaxWidth(1.0f)
        ) {
            // Disabled content is drawn at 38% opacity; enabled content is fully opaque.
            val alpha = if (enabled) 1.0f else 0.38f
            val shape = AppShapes.medium
            // The border switches to the accent colour while the menu is open.
            val borderColor = if (expanded.value) AppTheme.colors.accent else AppTheme.colors.outline

            // Modifier order matters here. The outer bottom padding sits outside the border, the
            // 15/12 dp padding sits inside it, and menuAnchor marks this row as the toggle and
            // positioning anchor for the menu.
            Row(
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .clip(shape)
                    .border(1.dp, borderColor, shape)
                    .padding(horizontal = 15.dp, vertical = 12.dp)
                    .menuAnchor(MenuAnchorType.PrimaryNotEditable),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets this column take the row's remaining width, which keeps the icon
                // at the trailing edge.
                Column(
                    modifier = Modifier
                        .alpha(alpha)
                        .fillMaxWidth(1.0f)
                        .weight(1.0f, true)
                ) {
                    // Both texts are limited to one line and end in an ellipsis, so long titles
                    // never grow the anchor row.
                    val selected = state.selected
                    Text(
                        text = selected.title.render(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.body
                    )

                    // The spacer and caption appear only when the selected item has a description.
                    val description = selected.description
                    if (description != null) {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = description.render(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = AppTheme.typography.caption
                        )
                    }
                }

                // Rotating 180° points the arrow the other way while expanded; 360° is a full
                // turn, so it looks unrotated when collapsed.
                Icon(
                    painter = loadVectorPainter(2131233273),
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(alpha)
                        .rotate(if (expanded.value) 180.0f else 360.0f),
                    tint = AppTheme.textColors.secondary
                )
            }

            // The menu uses the anchor's shape, a thin outline border and slight elevation.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                shape = shape,
                containerColor = AppTheme.colors.surface,
                shadowElevation = 1.dp,
                border = BorderStroke(1.dp, AppTheme.colors.outline)
            ) {
                // Options appear in list order, and an empty list opens an empty menu. A click
                // reports the option first and then collapses the menu.
                state.options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(text = option.title.render()) },
                        onClick = {
                            onClick(option)
                            expanded.value = false
                        }
                    )
                }
            }
        }
    }
}
