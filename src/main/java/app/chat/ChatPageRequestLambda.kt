/*
 * Builds the chat preview request for one page. It turns optional filter and sort settings from
 * RequestParams into the arguments of getChatPreviews, alongside the limit and the current offset.
 */
package app.chat

import app.blog.model.Offset
import app.blog.model.SortOrder
import app.subscriptions.state.RequestParams
import app.ui.compose2.nullIfShort
import java.util.Locale
import retrofit2.Response
import to.telnetor.android.data.network.models.ChatPreviewResponse
import to.telnetor.android.data.network.models.ExtraOffsetTotalResponse
import to.telnetor.android.data.network.models.GenericContainerResponse

class ChatPageRequestLambda(
    private val params: RequestParams?,
    private val paging: Offset,
    private val limit: Int,
): suspend (ChatListPageRepository) -> Response<GenericContainerResponse<List<ChatPreviewResponse>, ExtraOffsetTotalResponse>> {
    override suspend operator fun invoke(repository: ChatListPageRepository): Response<GenericContainerResponse<List<ChatPreviewResponse>, ExtraOffsetTotalResponse>> {
        // Surrounding spaces are trimmed before nullIfShort; a null params or filter hands null to
        // it.
        val filter = params?.filter?.trim().nullIfShort()
        // NONE leaves the order to the server; ASC/DESC go as "asc"/"desc".
        val orderValue = params?.sorting?.order?.takeIf { it != SortOrder.NONE }?.name?.lowercase(Locale.ROOT)
        // Passed regardless of the order, so a NONE order still sends this field with orderValue
        // null.
        val orderField = params?.sorting?.field
        return repository.telnetorApi.getChatPreviews(
            limit, paging.offset, filter, orderField, orderValue
        )
    }
}
