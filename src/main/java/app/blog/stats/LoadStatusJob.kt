/*
 * Fetches general statistics for the repository's blog, needing no other input.
 */
package app.blog.stats

suspend fun BlogStatsRepository.loadStatusJob() =
    api.getBlogGeneralStats(blogUrl)
