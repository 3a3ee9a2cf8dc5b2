/*
 * A value of four non-null strings: blog id, name, avatar url and description.
 */
package app.blog.model

data class SearchBlog(
    val blogServerId: String,
    val name: String,
    val avatarUrl: String,
    val description: String
)
