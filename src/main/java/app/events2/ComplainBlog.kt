/*
 * Root event that carries a blog URL; equality compares only that URL.
 */
package app.events2

data class ComplainBlog(
        val blogUrl: String
) : RootEvent()
