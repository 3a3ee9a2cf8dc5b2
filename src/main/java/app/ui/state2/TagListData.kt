/*
 * Holds a list of tag strings as immutable Compose state.
 */
package app.ui.state2

import androidx.compose.runtime.Immutable

@Immutable
data class TagListData(
  val tags: List<String>,
)
