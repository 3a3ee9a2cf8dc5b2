/*
 * Immutable screen state for the author filter, grouping the query text, its visibility flag and
 * the level, post type, tag and period sections.
 */
package app.blog.tags

import app.compose.DatePeriodViewState
import app.compose.LevelViewState
import app.compose.PostTypeFilterViewState
import app.compose.TagsFilterViewState

data class AuthorFilterViewState(
    val query: String,
    val isShowQuery: Boolean,
    val level: LevelViewState,
    val postTypes: PostTypeFilterViewState,
    val tags: TagsFilterViewState,
    val period: DatePeriodViewState
)
