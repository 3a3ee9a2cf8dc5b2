/*
 * Requests this blog's subscribers with account.loadCount and the order's direction, after joining
 * both optional lists into comma-separated strings.
 */
package app.blog.stats

import app.blog.model.Offset
import app.events4.PostsSortOrder

suspend fun BlogStatsRepository.joinListsJob(accountId: Int, account: Offset, first: String, firstList: List<String>?, secondList: List<String>?, second: String, order: PostsSortOrder): MTResult<List<Subscriber>> {
    // A null list stays null, and [x, y] becomes "x,y".
    val services = firstList?.joinToString(",")
    val contributed = secondList?.joinToString(",")
    val subDirection = order.getDirection()
    return api.getBlogSubscribers(blogUrl, accountId, account.loadCount, first, services, contributed, second, subDirection)
}
