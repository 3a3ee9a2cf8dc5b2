/*
 * Fetches this blog's post sales, passing account.loadCount and the sort order, converted to a
 * direction, between the two string arguments.
 */
package app.blog.stats

import app.blog.model.Offset
import app.events4.PostsSortOrder

suspend fun BlogStatsRepository.sendDirectedJob(accountId: Int, account: Offset, first: String, order: PostsSortOrder, second: String): MTResult<List<PostSale>> {
    val salesDirection = order.getDirection()
    return api.getPostSales(blogUrl, accountId, account.loadCount, first, salesDirection, second)
}
