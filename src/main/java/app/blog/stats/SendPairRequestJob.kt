/*
 * Fetches this blog's events for a time range, forwarding limit, account.loadCount and both
 * strings in order.
 */
package app.blog.stats

import app.blog.model.Offset

suspend fun BlogStatsRepository.sendPairRequestJob(fromTime: Long, toTime: Long, limit: Int, account: Offset, first: String, second: String): MTResult<List<BlogEvent>> {
    return api.getBlogEvents(blogUrl, fromTime, toTime, limit, account.loadCount, first, second)
}
