/*
 * Searches the blog's subscribers by name, returning the API result as is.
 */
package app.blog.stats

suspend fun BlogStatsRepository.nameLookupJob(name: String) =
    api.searchSubscribers(blogUrl, name)
