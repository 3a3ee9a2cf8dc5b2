/*
 * Emits one search effect into the view model's effects.
 */
package app.search

import to.telnetor.android.ui.search.SearchViewModel

internal class SearchQueryRecorder(private val model: SearchViewModel, private val effect: SearchEffect) {
    suspend operator fun invoke() {
        model.effects.emit(effect)
    }
}
