/*
 * Pairs an ApiResult with its position within a stated total.
 */
package app.comments

import api.ApiResult

class IndexedResponse(
    val response: ApiResult,
    val position: Int,
    val total: Int,
)
