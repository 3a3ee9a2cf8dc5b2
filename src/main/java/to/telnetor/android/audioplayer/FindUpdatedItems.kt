/*
 * Reloads the queue's items from the player's database by server id and returns a copy of the
 * queue list in which items whose hasAccess changed are replaced by their fresh versions, or null
 * when none changed.
 */
package to.telnetor.android.audioplayer

import android.util.Log
import app.video.QueueItem
import ru.pelraro.toolkit.diagnostics.Diagnostics

fun findUpdatedItems(currentQueue: AudioPlayer.PlayQueue, player: AudioPlayer): MutableList<QueueItem>? {
    val old = currentQueue.items
    // Ids are queried in batches of at most 999, so 2500 items take three lookups of 999, 999 and
    // 502.
    val serverIds = old.asSequence().map { it.data.serverId }.chunked(999)
    val byId = HashMap<String, QueueItem>()
    serverIds.forEach { ids ->
        val freshItems = player.database.dao().findByServerIds(ids)
        for (freshItem in freshItems) {
            byId[freshItem.data.serverId ?: continue] = freshItem
        }
    }
    if (Diagnostics.debugEnabled) {
        Log.println(Log.DEBUG, "PLAYER", "Got data from db, current ${old.size}, fresh ${byId.size}")
    }
    var clone: MutableList<QueueItem>? = null
    for (i in old.indices) {
        val oldItem = old[i]
        val freshItem = byId[oldItem.data.serverId] ?: continue
        if (freshItem.data.hasAccess != oldItem.data.hasAccess) {
            if (clone == null) {
                // The list is copied only on the first change, which lets null mean the queue can
                // stay as it is.
                clone = ArrayList(old)
            }
            clone[i] = freshItem
            if (Diagnostics.debugEnabled) {
                Log.println(Log.DEBUG, "PLAYER", "Updated $oldItem -> $freshItem")
            }
        }
    }
    return clone
}
