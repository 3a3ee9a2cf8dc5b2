/*
 * For each target list from the blog repository, resets selectedTarget to all when it is a Target
 * found in neither labels nor that list; collectLatest drops stale lists.
 */
package app.donates

import app.cache.entities.BlogIdImpl
import kotlinx.coroutines.flow.collectLatest

internal suspend fun BlogDonatesPage.TargetSaver(all: All, labels: List<FilterLabel>) {
    blogRepository.observeTargets(BlogIdImpl(blogId))
        .collectLatest {
            selectedTarget = when {
                selectedTarget is Target && (labels + it).none { label ->  (label as? Target) == selectedTarget } -> {
                    all
                }
                else -> {
                    selectedTarget
                }
            }
        }
}
