package app.blogs

import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.domain.interactors.TeaserTemplates

/**
 * SuspendMapper's teaser template mapping (its kind 7, moved here unchanged): the config's
 * templates after the defaults.
 */
class TeaserTemplatesMapper<T> (
    private val delegate: FlowCollector<T>,
    @Suppress("UNUSED_PARAMETER") templates: TeaserTemplates
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
                val fromConfig = value as List<String>
                val defaults = TeaserTemplates.templates
                // Only templates with a video id placeholder are usable
                val valid = fromConfig.filter { "{video_id}" in it }
                // Defaults come first and distinct keeps the first occurrence, so a config
                // duplicate of a default cannot reorder the list.
                delegate.emit((defaults + valid).distinct() as T)
    }
}
