/*
 * Fetches the blog's metrics for the given time range through the API.
 */
package app.blog.stats

suspend fun BlogStatsRepository.rangeQueryJob(fromTime: Long, toTime: Long) =
    api.getBlogMetrics(blogUrl, fromTime, toTime)
