/*
 * Builds navigation route strings and reads post identifiers back from a back-stack entry.
 * appendPostQuery writes either post_id or the blog_server_id and post_server_id pair.
 * postNavArguments declares those keys, and parsePostRef reads them in the same priority order, so
 * all three must change together. buildUrl makes a route template and appendQueryParam the
 * concrete link, as TrialRoute uses them.
 */
package app.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.cache.entities.PostIdImpl
import app.cache.entities.LookupKeyEntity

object RouteUtils {
    // Добавление query-параметра, если значение задано
    fun appendQueryParam(base: String, key: String, value: Any?): String =
        if (value != null) {
            // Uses & once a query exists: ("Trial/a?x=1", "link_id", 5) gives
            // "Trial/a?x=1&link_id=5", with the value written in its string form.
            val sep = if (base.contains("?")) "&" else "?"
            "$base$sep$key=$value"
        } else base

    // Аргументы экрана записи
    val postNavArguments: List<NamedNavArgument> get() = listOf(
        navArgument("post_id") { type = NavType.LongType; defaultValue = 0L },
        navArgument("blog_server_id") { type = NavType.StringType; nullable = true },
        navArgument("post_server_id") { type = NavType.StringType; nullable = true },
        navArgument("comment_id") { type = NavType.StringType; nullable = true },
        navArgument("input_comment_on_start") { type = NavType.StringType; nullable = true },
        navArgument("video_id") { type = NavType.StringType; nullable = true },
        navArgument("video_time") { type = NavType.StringType; nullable = true },
    )

    // Извлечение идентификатора записи из NavBackStackEntry
    fun parsePostRef(entry: NavBackStackEntry): PostIdImpl? {
        val args = entry.arguments ?: return null
        // A non-zero post_id wins and returns early. 0, the declared default, means no local id.
        args.getLong("post_id", 0L).takeIf { it != 0L }?.let { return PostIdImpl(null, it, null) }
        val b = args.getString("blog_server_id")
        val p = args.getString("post_server_id")
        // Both server ids are needed; blog_server_id without post_server_id gives null.
        return if (b != null && p != null) PostIdImpl(b, p) else null
    }

    // Построение навигационного адреса для записи
    fun appendPostQuery(base: String, post: LookupKeyEntity): String =
        when {
            // The local id comes first: _id 42 with base "Post" gives "Post?post_id=42". Unlike
            // appendQueryParam, this always begins the query with ?.
            post._id != 0L       -> "$base?post_id=${post._id}"
            post.getLookupKey() != null && post.serverId != null -> {
                "$base?blog_server_id=${post.getLookupKey()}&post_server_id=${post.serverId}"
            }
            else -> base
        }

    // Имена основных экранов
    val mainTabRoutes: Set<String> = setOf(
        "Feed",
        "ChatList",
        "Notifications",
        "Subscriptions"
    )

    // Шаблон маршрута с query-параметрами вида key={key}
    fun buildUrl(base: String, vararg params: String): String =
        base + "?" + params.joinToString("&") { "$it={$it}" }
}
