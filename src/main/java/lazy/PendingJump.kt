package lazy

/**
 * A scroll the notifications list owes once it lays out [id] (the item list it was computed for):
 * [index] is how many new items arrived above the previous first item.
 */
data class PendingJump(
    val id: Any?,
    val index: Int,
)
