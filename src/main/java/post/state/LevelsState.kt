/*
 * Holds the selected level item, all items and a SubState.
 */
package post.state

import app.feed2.SubState

data class LevelsState(
    val selected: Item,
    val items: List<Item>,
    val subState: SubState
)
