package app.donates

import androidx.compose.foundation.lazy.LazyListScope
import app.chat.event.Labeled
import paging.DataSourceWrapper

/**
 * Kinds 0 to 2 fill a LazyColumn with the items of [source];
 * any other kind maps an item index to its key.
 */
class DonatesLazyColumnBuilder(
    val source: DataSourceWrapper<*>,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (kind) {
        // No keys are given, so rows are keyed by position; kinds 0 and 2 differ only in row kind.
        0 -> (arg as LazyListScope).items(count = source.count(), key = null) { index ->
            DonatesItemContent(source, source, index, 0)
        }
        1 -> (arg as LazyListScope).items(count = source.count(), key = null) { index ->
            PagedItemRow(source, index)
        }
        2 -> (arg as LazyListScope).items(count = source.count(), key = null) { index ->
            DonatesItemContent(source, source, index, 1)
        }
        else -> {
            // arg must be an Int index; a null item or null label falls back to that index.
            val index = arg as Int
            (source.snapshot.items[index] as Labeled?)?.label ?: index
        }
    }
}
