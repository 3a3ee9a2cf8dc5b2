/*
 * Passes user and the params map straight to telnetorApi.getBlog.
 */
package app.blog

internal suspend fun BlogRepository.saveWithParams(
    user: String,
    params: Map<String, String>
): Any = telnetorApi.getBlog(user, params)
