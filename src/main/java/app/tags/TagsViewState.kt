/*
 * Holds a list of tag strings, which may be null, together with their SubState.
 */
package app.tags

import app.feed2.SubState

data class TagsViewState(val tags: List<String?>, val subState: SubState)
