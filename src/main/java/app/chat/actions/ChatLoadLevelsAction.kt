/*
 * Finds the blog for the chat's local id, force-fetches its levels and passes the first level to
 * the view model. A missing blog, an empty level list or any thrown error becomes a shown load
 * error.
 */
package app.chat.actions

import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

class ChatLoadLevelsAction(private val viewModel: ChatScreenViewModel) {

    suspend operator fun invoke() {
        val result = kotlin.runCatching {
            viewModel.database.blogDao().findBlogById(viewModel.chatId.localId)
                ?: throw Exception("Blog by userId(${viewModel.chatId.localId}) not found")
        }.mapCatching { blog ->
            viewModel.chatStorage.fetchLevels(blog = blog, forceLoad = true, os = false)
        }.mapCatching { levels ->
            if (levels.isNotEmpty()) {
                levels.first()
            } else {
                throw Exception("Levels by userId(${viewModel.chatId.localId}) not found")
            }
        }
        result.onSuccess(viewModel::loadAttachment)
        // Only one of these two lines acts, because a result is either a success or a failure.
        result.exceptionOrNull()?.let { viewModel.showLoadError(it) }
    }
}
