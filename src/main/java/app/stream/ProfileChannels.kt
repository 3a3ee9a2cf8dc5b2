package app.stream

import app.auth.AuthorizedState
import app.pririnex.log.CrashReporter
import app.profile.ProfileRepository
import app.ui.helpers.AppHelpers
import app.ws.TelnetorWebSocket
import com.google.gson.Gson
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.ProfileV1

class ProfileChannels(
    val profileInteractor: ProfileRepository,
    val baseAuthDependenciesState: MutableStateFlow<AuthorizedState?>,
    val coroutineScope: CoroutineScope,
    val gson: Gson,
) {
    /**
     * Volatile so a socket stored by one coroutine is visible to callers on other threads.
     */
    @Volatile
    var cachedChannel: TelnetorWebSocket? = null

    val profileEvents = EventChannelHolder()
    val pendingEvents = EventChannelHolder()

    val profileEventsReader = profileEvents.eventFlow
    val pendingEventsView = pendingEvents.eventFlow

    init {
        coroutineScope.launch(AppSchedulers.mainDispatcher) {
            WsChannelsStartLambda()
        }
    }

    // Waits for the first profile whose channels resolve to a value and returns that value.
    suspend fun resolveChannelWith(resolve: (ProfileV1.ProfileChannels) -> String?): String {
        val profile = profileInteractor.profileEventsReader.first {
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

        val auth = AppHelpers.awaitSuspendingRequest(baseAuthDependenciesState)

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
