/*
 * Lays out the chosen tags of a TagListState as wrapping chips inside a lazy list item. Each chip
 * hands its own tag back through onTagClick.
 */
package app.ui.state2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uicommon.AppServices

@Composable
fun FlowRowScope.TagsFlowRowContent(state: TagListState, onTagClick: (String) -> Unit) {
  for (item in state.tags) {
    // The click lambda is remembered per tag and callback, so a chip keeps the same lambda across
    // recompositions unless one of them changes.
    val onClick = remember(onTagClick, item) {
      { onTagClick(item) }
    }
    AppServices.TagChip(item, onClick)
  }
}

@Composable
fun LazyItemScope.TagsFlowRowItem(state: TagListState, onTagClick: (String) -> Unit) {
  FlowRow(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp)
  ) {
    TagsFlowRowContent(state, onTagClick)
  }
  // Adds 16 dp of space below the row, separating it from the next list item.
  Spacer(modifier = Modifier.height(16.dp))
}
