/*
 * For a non-null value, runs StreamStartLambda in a child scope and returns only after every
 * coroutine it starts has finished.
 */
package app.author.coroutines

import kotlinx.coroutines.coroutineScope
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

internal class ObserveBlogRoutine(
    private val viewModel: AuthorViewModel
) {
    suspend fun run(value: Long?) {
        if (value != null) {
            coroutineScope(StreamStartLambda(viewModel, value))
        }
    }
}
