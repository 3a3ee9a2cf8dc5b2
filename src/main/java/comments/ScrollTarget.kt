package comments

/**
 * A comment the post screen scrolls to once it is in the list: a linked comment is centred and
 * highlighted, a newly sent one is brought to the bottom.
 */
sealed class ScrollTarget {
    abstract val commentId: Long
}

data class LinkedCommentTarget(override val commentId: Long) : ScrollTarget()

data class NewCommentTarget(override val commentId: Long) : ScrollTarget()
