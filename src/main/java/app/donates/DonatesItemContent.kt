/*
 * Renders one row of a donate list by kind: kind 0 casts the item to BlogDonate and shows its
 * details, and any other kind casts it to DonateEntry and draws an entry row.
 */
package app.donates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.events4.BlogDonate
import app.events4.DonateEntry
import paging.DataSourceWrapper
import paging.PagedCollection
import app.theme.AppTheme

/** One row of a donate list; every row but the last one is followed by a divider. */
@Composable
fun LazyItemScope.DonatesItemContent(
    items: PagedCollection<*>,
    source: DataSourceWrapper<*>,
    index: Int,
    kind: Int,
) {
    when (kind) {
        0 -> {
            // A null slot draws nothing, and no divider either.
            val donate = items[index] as BlogDonate?
            if (donate != null) {
                ShowDetails(null, donate)
                // The last index is the snapshot size minus one: with 5 items, only rows 0 to 3
                // get a divider.
                if (index < source.snapshot.items.count() - 1) {
                    HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.border1)
                }
            }
        }
        else -> {
            val entry = items[index] as DonateEntry?
            if (entry != null) {
                DonateEntryRow(null, entry)
                if (index < source.snapshot.items.count() - 1) {
                    // Same divider rule as in the donate branch, counted on the same snapshot.
                    HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.border1)
                }
            }
        }
    }
}
