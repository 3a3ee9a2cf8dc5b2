package app.stream

import app.auth.AuthorizedState
import app.pririnex.log.CrashReporter
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.ws.TelnetorWebSocket
import com.google.gson.Gson
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.WebSocketChannels

class ProfileChannels(
    val profileInteractor: ProfileInteractor,
    val baseAuthDependenciesState: MutableStateFlow<AuthorizedState?>,
    val coroutineScope: CoroutineScope,
    val gson: Gson,
) {
    /**
     * Volatile so a socket stored by one coroutine is visible to callers on other threads.
     */
    @Volatile
    var cachedChannel: TelnetorWebSocket? = null

    // Messages of the user channel (inputState) and of the chats channel (outputState); each holder
    // takes the shared flow of the current subscription and its eventFlow reads from it.
    val inputState = EventChannelHolder()
    val outputState = EventChannelHolder()

    val inputFlow = inputState.eventFlow
    val outputFlow = outputState.eventFlow

    init {
        coroutineScope.launch(AppSchedulers.mainDispatcher, block = WsChannelsStartLambda(this))
    }

    // Waits for the first profile whose channels resolve to a value and returns that value.
    suspend fun resolveChannelWith(resolve: (WebSocketChannels) -> String?): String {
        val profile = profileInteractor.profileFlow.first {
            resolve(it.webSocketChannels) != null
        }
        // resolve runs a second time on the matched profile, so the !! holds only if it gives the
        // same answer for the same channels.
        return resolve(profile.webSocketChannels)!!
    }

    suspend fun getOrLoadChannel(): TelnetorWebSocket {
        // Read the field once so the null check and the return see the same value.
        val cached = cachedChannel
        if (cached != null) return cached

        // Waits for the first signed-in session.
        val auth = baseAuthDependenciesState.filterNotNull().first()

        // The first loaded socket is kept and returned on every later call.
        return auth.socket.also {
            cachedChannel = it
        }
    }

    // Returns null and reports the error when the text can't be parsed.
    fun <T> fromJsonSafely(c: Class<T>, s: String): T? {
        // Any parse exception is turned into null, so callers must handle a null result.
        return runCatching { gson.fromJson(s, c) }.onFailure {
            CrashReporter.reportWithFilter(it, CrashReporter.defaultFilter)
        }.getOrNull()
    }

    suspend fun getChannelValue(channel: String): Any {
        return getOrLoadChannel().subscribe(channel)
    }
}
