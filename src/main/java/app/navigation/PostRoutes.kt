/*
 * Builds Post routes: routePattern names every argument the destination accepts, and postRoute
 * fills them by starting from the post id path and appending each optional query parameter in
 * turn.
 */
package app.navigation

import app.cache.entities.LookupKeyEntity

object PostRoutes {
    val routePattern: String = RouteUtils.buildUrl("Post", "post_id", "blog_server_id", "post_server_id", "comment_id", "input_comment_on_start", "video_id", "video_time")

    fun postRoute(id: LookupKeyEntity, commentId: Long? = null, inputCommentOnStart: Boolean = false, videoId: String? = null, videoTime: Int? = null): String {
        // The calls nest inside-out, so comment_id is appended first and video_time last.
        return RouteUtils.appendQueryParam(RouteUtils.appendQueryParam(RouteUtils.appendQueryParam(
            RouteUtils.appendQueryParam(
                RouteUtils.appendPostQuery(
                    "Post",
                    id
                ), "comment_id", commentId), "input_comment_on_start", inputCommentOnStart), "video_id", videoId), "video_time", videoTime)
    }
}
