/*
 * Holds the blog and stream server ids, the comments request params and extra params, and on
 * invoke passes them unchanged to the chat repository's requestStreamChat, returning its result.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import app.blog.model.PostCommentsRequestParams

class ChatStreamSubscribeAction(
    private val blogServerId: String,
    private val streamServerId: String,
    private val request: PostCommentsRequestParams,
    private val params: Map<String, String>
) {
    suspend fun invoke(): Any? {
        return AppHelpers.chatRepository().requestStreamChat(
            blogServerId,
            streamServerId,
            request,
            params
        )
    }
}
