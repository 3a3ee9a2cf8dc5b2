/*
 * Fetches this blog's donations, typed as a PostSale list, passing account.loadCount, the three
 * strings in order, then the sort direction.
 */
package app.blog.stats

import app.blog.model.Offset
import app.events4.PostsSortOrder

suspend fun BlogStatsRepository.sendRequestJob(accountId: Int, account: Offset, first: String, second: String, third: String, order: PostsSortOrder): MTResult<List<PostSale>> {
    val revenueDirection = order.getDirection()
    return api.getDonations(blogUrl, accountId, account.loadCount, first, second, third, revenueDirection)
}
