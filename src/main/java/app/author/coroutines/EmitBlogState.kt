/*
 * Handles an open-chat event by emitting an OpenChat state, built from the event's userId, into
 * the view model's reportState.
 */
package app.author.coroutines

import app.blog.viewstate.OpenChat
import app.blog.viewstate.OpenChatEvent
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class EmitBlogState(private val viewModel: AuthorViewModel, private val input: OpenChatEvent) {
  suspend fun run() {
    val state = viewModel.reportState
    val value = OpenChat(input.userId)
    state.emit(value)
  }
}
