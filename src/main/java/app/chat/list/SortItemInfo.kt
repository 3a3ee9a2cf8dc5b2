/*
 * Pairs a displayable resource string label with the Sorting value it applies.
 */
package app.chat.list

import app.blog.model.Sorting
import app.ui.common2.ResourceString

data class SortItemInfo(
    val text: ResourceString,
    val payload: Sorting,
)
