package app.garralix

/** A listener of deferred events (app.timesync.DeferredEventDispatcher kind 6): a view model of the blog page. */
interface DeferredHandler
