/*
 * Builds the contacts request for one page. It turns optional filter and sort settings from
 * RequestParams into arguments and passes them to getContacts with the limit and the current
 * offset.
 */
package app.chat

import app.blog.model.Offset
import app.blog.model.SortOrder
import app.subscriptions.state.RequestParams
import app.ui.compose2.nullIfShort
import java.util.Locale
import retrofit2.Response
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.data.network.models.ExtraOffsetTotalResponse
import to.telnetor.android.data.network.models.GenericContainerResponse

class ChatPageFetchLambda(
    private val params: RequestParams?,
    private val paging: Offset,
    private val limit: Int,
): suspend (ChatListRemoteDataSource) -> Response<GenericContainerResponse<List<UserResponse>, ExtraOffsetTotalResponse>> {
    override suspend operator fun invoke(repository: ChatListRemoteDataSource): Response<GenericContainerResponse<List<UserResponse>, ExtraOffsetTotalResponse>> {
        // The filter is trimmed before nullIfShort; when params or its filter is null, nullIfShort
        // receives null.
        val filter = params?.filter?.trim().nullIfShort()
        // NONE leaves the order to the server; ASC/DESC go as "asc"/"desc".
        val orderValue = params?.sorting?.order?.takeIf { it != SortOrder.NONE }?.name?.lowercase(Locale.ROOT)
        // Sent even when the order is NONE, so the field can reach the server without a direction.
        val orderField = params?.sorting?.field
        return repository.telnetorApi.getContacts(
            limit, paging.offset, filter, orderField, orderValue
        )
    }
}
