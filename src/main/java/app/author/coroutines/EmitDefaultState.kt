/*
 * Resets the screen by emitting the Default state into the view model's reportState.
 */
package app.author.coroutines

import app.blog.viewstate.Default
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class EmitDefaultState(private val viewModel: AuthorViewModel) {
  suspend fun run() {
    val state = viewModel.reportState
    state.emit(Default)
  }
}
