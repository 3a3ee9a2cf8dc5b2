/*
 * Draws subscription levels as a lazily composed list of radio rows. A row is marked when its id
 * matches selected's id, and a null selection marks none.
 */
package to.telnetor.android.ui.profile.screens.privacy

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import to.telnetor.android.ui.profile.models.SubscriptionLevelItem

@Composable
internal fun Levels(
    levels: List<SubscriptionLevelItem>,
    selected: SubscriptionLevelItem?,
    onSelect: (SubscriptionLevelItem) -> Unit,
) {
    LazyColumn {
        items(levels) { item ->
            RadioButton(
                subscriptionLevel = item,
                isSelected = item.id == selected?.id,
                onSelect
            )
        }
    }
}
