package app.garralix

/** The source of deferred events (app.timesync.DeferredEventDispatcher kind 6). */
interface DeferredSender
