/*
 * Shares a synchronized map, wrapped in a ValueHolder, through a MutableStateFlow and the
 * VideoContext read as channel by PendingPageSync.
 */
package app.flow2

import kotlinx.coroutines.flow.MutableStateFlow
import app.channel.VideoContext
import app.common.state.ValueHolder
import java.util.Collections
import java.util.HashMap

class StateStore {
    val cache: MutableMap<Any, Any> = Collections.synchronizedMap(HashMap<Any, Any>())
    val flow = MutableStateFlow(ValueHolder(cache))
    val channel: VideoContext = VideoContext(flow)
}
