/*
 * Asks the view model's search repository to load its containers when invoked.
 */
package app.search

import to.telnetor.android.ui.search.SearchViewModel

internal class PopularBlogsLoader(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        model.searchRepository.loadContainers()
    }
}
