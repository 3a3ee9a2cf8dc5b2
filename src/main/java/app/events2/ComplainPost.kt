/*
 * Root event that carries a blog URL and a post id; equality compares both.
 */
package app.events2

data class ComplainPost(
        val blogUrl: String,
        val postId: String
) : RootEvent()
