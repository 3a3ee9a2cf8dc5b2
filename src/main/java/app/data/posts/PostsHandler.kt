package app.data.posts

/** Told that the stored posts changed (app.timesync.EventDispatcher kind 7). */
interface PostsHandler {
    fun onPostsChanged()
}
