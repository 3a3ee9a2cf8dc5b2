/*
 * Fills a lazy list with one row per entry of a FixedDataSource, followed by one trailing spacer,
 * and passes the chosen entry to the content callback. Mode 0 reacts to a plain click on a
 * full-width row, and every other mode reacts only to a long press.
 */
package contacts.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import datasource.FixedDataSource

@OptIn(ExperimentalFoundationApi::class)
class LazyColumnContent(
    private val items: FixedDataSource,
    private val content: (Any?) -> Unit,
    private val mode: Int,
) : (LazyListScope) -> Unit {

    /**
     * The lazy list calls this with its scope, and each call reads count() again when it declares
     * the rows and the spacer.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        when (mode) {
            0 -> {
                lazyColumn.items(
                    items.count(),
                ) {
                    // The row's only child is a 50dp transparent box, so each row is 50dp tall and
                    // draws nothing of its own.
                    Row(
                        Modifier.fillMaxWidth().clickable { content(items.get(it)) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(Modifier.size(50.dp).background(Color.Transparent))
                    }
                }
                lazyColumn.item {
                    Spacer(Modifier.navigationBarsPadding().fillMaxWidth().height(16.dp))
                }
            }

            else -> {
                lazyColumn.items(
                    items.count(),
                ) {
                    // This row has no fillMaxWidth, so the long-press area is only the 50dp
                    // square, and the plain click handler is empty.
                    Row(
                        Modifier.combinedClickable(onLongClick = { content(items.get(it)) }) {},
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(Modifier.size(50.dp).background(Color.Transparent))
                    }
                }

                lazyColumn.item {
                    // The padding clears the navigation bar and adds 32dp here, against 16dp in
                    // mode 0.
                    Spacer(Modifier.navigationBarsPadding().fillMaxWidth().height(32.dp))
                }
            }
        }
    }
}
