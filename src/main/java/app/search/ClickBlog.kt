/*
 * Click on a search-result blog, carrying the blog itself as a UiEvent.
 */
package app.search

import app.blog.model.SearchBlog

data class ClickBlog(
    val blog: SearchBlog,
) : UiEvent()
