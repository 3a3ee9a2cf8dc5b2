package to.telnetor.android.ui.videostream

import api.ApiService
import app.blog.model.BanState
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.ChatLoadFinished
import to.telnetor.android.domain.interactors.ChatLoadIdle
import to.telnetor.android.domain.interactors.ChatLoadState

/**
 * Loads a stream chat's last page (GET v1/blog/{url}/video_stream/chat) into its message list
 * whenever a load is requested (reloadRequested), and keeps the load's state and the user's ban
 * (restrictions) from the answer.
 */
class StreamChatLoader(
    private val blogUrl: String,
    private val api: ApiService,
    private val messages: ChatMessagesManager,
    scope: CoroutineScope,
) {
    val mutableLoadState = MutableStateFlow<ChatLoadState>(ChatLoadIdle)
    val loadState = mutableLoadState.asStateFlow()
    val reloadRequested = MutableStateFlow(true)
    private val mutableRestrictions = MutableStateFlow<BanState?>(null)
    val restrictions = mutableRestrictions.asStateFlow()

    init {
        scope.launch {
            while (true) {
                reloadRequested.first { it }
                reloadRequested.value = false
                mutableLoadState.value = ChatLoadFinished(load())
            }
        }
    }

    /** Requests a fresh load of the last page; the state goes back to idle until it finishes. */
    fun reload() {
        mutableLoadState.value = ChatLoadIdle
        reloadRequested.value = true
    }

    private suspend fun load(): Result<Unit> = runCatching {
        val page = safeApiCall(ResponseCheckRefAlt) { api.getVideoStreamChat(blogUrl, 50, null) }.getOrThrow()
        val ban = page.extra.banInfo
        mutableRestrictions.value = when {
            !page.extra.isBanned -> BanState.None
            ban == null || ban.isByStream || ban.isPermanent -> BanState.ByStream
            else -> BanState.Window((ban.createTime ?: 0L) * 1000L, (ban.expireTime ?: 0L) * 1000L)
        }
        messages.handleMessagesLastPage(page.data)
    }
}
