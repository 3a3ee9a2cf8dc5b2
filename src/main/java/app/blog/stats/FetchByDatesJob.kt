/*
 * Fetches this blog's paid posts, passing both nullable date bounds through unchanged.
 */
package app.blog.stats

suspend fun BlogStatsRepository.fetchByDatesJob(fromDate: Long?, toDate: Long?) =
    api.getPaidPosts(blogUrl, fromDate, toDate)
