package app.data.posts

/** The source of "posts changed" events (app.timesync.EventDispatcher kind 7). */
interface PostsSender
