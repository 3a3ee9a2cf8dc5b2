/*
 * Each invocation makes one request through the app-wide HTTP client with the stored URL, token
 * and headers.
 */
package to.telnetor.android.domain.interactors

import app.posts.sales.AppGraph

class FetchChatRequest(
    private val url: String,
    private val token: String,
    private val headers: Map<String, String>,
) {
    suspend operator fun invoke() = AppGraph.httpClient()
        .request(url, token, null, headers)
}
