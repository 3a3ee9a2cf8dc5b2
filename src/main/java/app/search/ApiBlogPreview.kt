package app.search

import app.blog.model.SearchBlog

/**
 * One blog row of the search screen (history, popular blogs, results). id is the blog url, which
 * the author route takes.
 */
data class ApiBlogPreview(
    val id: String,
    val title: String,
    val smallAvatarUrl: String,
    val description: String = "",
) {
    /** The row as the search history stores it (SaveBlogToHistory). */
    fun toSearchBlog(): SearchBlog = SearchBlog(id, title, smallAvatarUrl, description)
}
