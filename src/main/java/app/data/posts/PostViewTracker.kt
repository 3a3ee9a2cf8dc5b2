package app.data.posts

import app.timesync.EventDispatcher

/**
 * The shared source of "posts changed" events: screens showing posts register here and are told
 * through [PostsHandler.onPostsChanged] (app.timesync.EventDispatcher kind 7).
 */
class PostViewTracker : PostsSender {
    val listeners = EventDispatcher(7, this)

    fun register(listener: PostsHandler) = listeners.addOrDefer(listener)

    fun unregister(listener: PostsHandler) = listeners.removeOrDefer(listener)

    companion object {
        val shared = PostViewTracker()
    }
}
