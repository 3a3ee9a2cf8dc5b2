/*
 * Emits the ImageState value into the view model's reportState each time run is called.
 */
package app.author.coroutines

import app.blog.viewstate.ImageState
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class EmitImageState(private val viewModel: AuthorViewModel) {
  suspend fun run() {
    val state = viewModel.reportState
    state.emit(ImageState)
  }
}
