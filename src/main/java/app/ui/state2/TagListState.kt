/*
 * Immutable Compose state for a tag editor's text, tags, options and limit.
 */
package app.ui.state2

import androidx.compose.runtime.Immutable

@Immutable
data class TagListState(
  val text: String,
  val tags: Set<String>,
  val optionTags: List<String>,
  val maxCountTags: Int,
  val enabled: Boolean
)
