/*
 * Delivers one notification to one listener, with the kind fixed at construction deciding the
 * listener, source and param types and the callback to call. Each branch casts all three values
 * first, so a mismatched pairing fails at the casts before any callback runs. Kinds 0, 2, 3 and 5
 * forward param to a DeferredServiceListener's onHandle. Kind 1 clears a bitmap cache, kind 4
 * starts a cursor swap, and every other kind calls onPostsChanged.
 */
package app.timesync

import app.data.posts.PostsHandler
import app.data.posts.PostsSender
import app.image.BitmapCacheManager
import app.network.NetworkMonitor
import app.observers.DeferredObserverList
import app.photo.AppInstallTracker
import kotlinx.coroutines.launch
import paging.CursorSwapJob
import paging.InvalidateCallback
import to.telnetor.android.utils.cursor.BaseCursorWindow
import java.util.Locale

class EventDispatcher(val kind: Int, source: Any?) : DeferredObserverList(source) {

    override fun notifyListener(listener: Any?, source: Any?, param: Any?) {
        when (kind) {
            0 -> {
                listener as DeferredServiceListener<AppInstallTracker, Void?>
                source as AppInstallTracker
                // A cast to Void? accepts null, so dispatch(null) works for kinds 0, 1 and 2.
                param as Void?
                listener.onHandle(param)
            }
            // Only the listener is used; source and param are cast but ignored.
            1 -> {
                listener as BitmapCacheManager
                source as AppInstallTracker
                param as Void?
                listener.cache.evictAll()
            }
            2 -> {
                listener as DeferredServiceListener<TimeSync, Void?>
                source as TimeSync
                param as Void?
                listener.onHandle(param)
            }
            3 -> {
                listener as DeferredServiceListener<NetworkMonitor, Unit>
                source as NetworkMonitor
                // A cast to Unit rejects null, so kinds 3, 4 and the default need Unit as param.
                param as Unit
                listener.onHandle(param)
            }
            4 -> {
                listener as InvalidateCallback
                source as BaseCursorWindow<*>
                param as Unit
                with(listener) {
                    // The swap runs as a coroutine in the data source's own scope, not inside this
                    // call.
                    dataSource.scope.launch { CursorSwapJob(dataSource).run() }
                }
            }
            5 -> {
                listener as DeferredServiceListener<AppInstallTracker, Locale>
                source as AppInstallTracker
                param as Locale
                listener.onHandle(param)
            }
            else -> {
                // Any kind not matched above lands here, including negative values and values
                // above 5.
                listener as PostsHandler
                source as PostsSender
                param as Unit
                listener.onPostsChanged()
            }
        }
    }
}
