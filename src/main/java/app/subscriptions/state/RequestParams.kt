/*
 * Pairs an optional filter string with an optional sorting for requests.
 */
package app.subscriptions.state

import app.blog.model.Sorting

data class RequestParams(
    val filter: String?,
    val sorting: Sorting?
)
