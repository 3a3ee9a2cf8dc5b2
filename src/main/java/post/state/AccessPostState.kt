/*
 * Groups the selected access item, its list, the comment switch and isAlien.
 */
package post.state

data class AccessPostState(
    val accessSelected: Item,
    val accessList: List<Item>,
    val commentState: ItemSwitchState,
    val isAlien: Boolean
)
