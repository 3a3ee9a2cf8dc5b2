/*
 * Turns a chat ban record into a BanState and lets a coroutine wait until a timed ban ends,
 * polling the shared app clock.
 */
package app.blog.model

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse

/**
 * A temporary ban becomes a Window only when both times are present, converted from seconds: 100
 * and 400 give 100000 to 400000 ms.
 */
fun toBanState(banInfo: VideoStreamChatMessageResponse.BanInfo): BanState {
    val createTime = banInfo.createTime
    val expireTime = banInfo.expireTime
    if (banInfo.isTemporary && createTime != null && expireTime != null) {
        return BanState.Window(
            startMillis = createTime * 1000L,
            endMillis = expireTime * 1000L,
        )
    }
    if (banInfo.isByStream) return BanState.ByStream
    return BanState.None
}

/**
 * Sleeps at most a minute per step and rereads the clock after each wake: 150000 ms left waits
 * 60000, 60000, then 30000.
 */
suspend fun awaitBanEnd(banWindow: BanState.Window) {
    var remaining = banWindow.remainingMillis()
    while (remaining > 0 && currentCoroutineContext().isActive) {
        delay(minOf(remaining, 60_000L))
        remaining = banWindow.remainingMillis()
    }
}

fun BanState.Window.remainingMillis(): Long =
    endMillis - AppHelpers.timeProvider.nowMillis()
