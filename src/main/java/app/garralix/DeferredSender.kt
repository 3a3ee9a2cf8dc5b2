package app.garralix

/** The source of deferred events (app.timesync.EventDispatcher kind 6). */
interface DeferredSender
