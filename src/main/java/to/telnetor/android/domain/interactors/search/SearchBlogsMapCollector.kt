/*
 * Wraps a downstream collector so that each emitted list of cached search blogs reaches it as a
 * list of SearchBlogItem, in the same order and with the same size.
 */
package to.telnetor.android.domain.interactors.search

import models.SearchBlogItem
import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.data.db.entities.CachedSearchBlog

/**
 * Отображает данные из кеша результатов поиска
 */
class SearchBlogsMapCollector(val downstream: FlowCollector<List<SearchBlogItem>>) :
    FlowCollector<List<CachedSearchBlog>> {

    override suspend fun emit(value: List<CachedSearchBlog>) {
        val mappedModel = value.map {
            // Throws if serverId is null, which fails the whole emit.
            SearchBlogItem(
                blogName = it.serverId!!,
                blogTitle = it.ownerName,
                avatarUrl = it.ownerAvatarUrl,
                description = it.title
            )
        }
        downstream.emit(mappedModel)
    }
}
