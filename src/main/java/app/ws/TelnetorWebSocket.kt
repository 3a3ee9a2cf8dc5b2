package app.ws

import concurrency.AppSchedulers
import app.common.state.JobRegistry
import app.dispatch.ConnectionState
import app.net.call.ApiCallPolicy
import app.net.call.safeApiCall
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.PublishEvent
import app.ws.Subscription as CentrifugeSubscription
import io.github.centrifugal.centrifuge.SubscriptionEventListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import network.api.TelnetorApi
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannel
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannelListRequest
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannelListResponse
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds one connection state and one SubscriptionHub per channel; state and the hub map are
 * changed only under lock.
 */
class TelnetorWebSocket(
    private val telnetorApi: TelnetorApi,
    private val appConfig: AppConfigV1,
) : WebSocketClient {

    private val instanceId: Int = instanceCounter.getAndIncrement()

    private val connectionState = MutableStateFlow(DisconnectedState.status)

    val connectionStatus = connectionState.asStateFlow()

    private val subscriptions = LinkedHashMap<String, SubscriptionHub>()

    /**
     * SupervisorJob keeps one failed child from cancelling the rest; the handler ignores uncaught
     * failures, so a failed connect only ends its own job.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + AppSchedulers.instance.ioDispatcher() + CoroutineExceptionHandler { _, _ -> }
    )

    private val sender = JobRegistry(coroutineScope, AppSchedulers.instance.ioDispatcher())

    private val lock = Any()

    private var state: ConnectionState = DisconnectedState
        set(value) {
            connectionState.value = value.status
            field = value
        }

    override fun toString(): String {
        return "TelnetorWebSocket(id=$instanceId, state=${connectionStatus.value}, coroutineScope=$coroutineScope)"
    }

    companion object {
        private val instanceCounter = AtomicInteger(0)
    }

    /**
     * Checks that no connection attempt or live connection is left when the instance is collected.
     */
    protected fun finalize() {
        synchronized(lock) {
            assert(
                state is ConnectingState == false &&
                state is ConnectedState == false
            )
        }
    }

    override fun subscribe(channel: String): Subscription {
        val subscription: ChannelSubscription
        val pendingSubscription: CentrifugeSubscription?
        synchronized(lock) {
            // Once closed, callers get a subscription whose calls do nothing.
            if (state is Closed) {
                return NoopWsSubscription
            }

            // Only the call that creates the hub registers the channel with the client; later
            // subscribers share that hub.
            var hubCreated = false
            val subscriptionHolder = subscriptions.computeIfAbsent(channel) {
                hubCreated = true
                SubscriptionHub(
                    onLastUnsubscribed = { hub ->
                        synchronized(lock) {
                            // Removes only if the map still holds this hub, so a newer hub for the
                            // same channel is kept.
                            subscriptions.remove(channel, hub)
                            (state as? ConnectedState)?.client?.getSubscription(channel)?.unsubscribe()
                        }
                    },
                    onPublisher = { message ->
                        (state as? ConnectedState)?.client?.getSubscription(channel)
                            ?.publish(message.toByteArray(), null)
                    },
                    coroutineScope = coroutineScope,
                )
            }

            val subscriptionId = subscriptionHolder.nextSubscriptionId.getAndIncrement()
            subscription = ChannelSubscription(subscriptionHolder, subscriptionId)
            subscriptionHolder.subscriptions[subscriptionId] = subscription

            // Канал подписывается на сервере только при первой подписке и активном соединении
            val current = state
            pendingSubscription = if (hubCreated && current is ConnectedState) {
                current.client.newSubscription(channel, object : SubscriptionEventListener() {
                    override fun onPublish(sub: CentrifugeSubscription, event: PublishEvent) {
                        // The hub is looked up again, so messages arriving after the hub was
                        // removed are dropped.
                        val hub = synchronized(lock) { subscriptions[sub.channel] } ?: return
                        // Emit is launched because it suspends when the hub buffer is full, and
                        // the callback thread should not wait.
                        coroutineScope.launch { ChannelEmitCoroutine(hub, String(event.data)).run() }
                    }
                })
            } else {
                null
            }
        }
        // The server subscribe call is made after the lock is released.
        pendingSubscription?.subscribe()
        return subscription
    }

    fun scheduleConnect(delayMillis: Long) {
        if (!coroutineScope.isActive) return
        synchronized(lock) {
            // A connection is started only from DisconnectedState; in any other state the call is
            // ignored.
            if (state != DisconnectedState) return

            // LAZY start lets the state hold this job before it runs, because connectWithDelay
            // compares the state's job with its own.
            val job = coroutineScope.launch(start = CoroutineStart.LAZY) {
                connectWithDelay(delayMillis)
            }
            state = ConnectingState(job, null)
            // After a failure or cancel, reset only if this job is still the current attempt, so a
            // newer attempt is left alone.
            job.invokeOnCompletion { cause ->
                if (cause != null) {
                    synchronized(lock) {
                        val current = state
                        if (current is ConnectingState && current.job == job) {
                            close(current)
                            state = DisconnectedState
                        }
                    }
                }
            }
            job.start()
        }
    }

    private suspend fun fetchToken(): String {
        // Lets a cancel be seen before the network call.
        yield()
        return withContext(AppSchedulers.instance.ioDispatcher()) {
            telnetorApi.getWsToken().token
        }
    }

    private suspend fun connectWithDelay(delay: Long) {
        delay(delay)

        val coroutineJob = currentCoroutineContext().job
        // Stop if the attempt was replaced or closed during the delay.
        synchronized(lock) {
            if ((state as? ConnectingState)?.job != coroutineJob) return
        }

        val token = fetchToken()
        // Built only after the check below, so no client is made for a stale attempt; only this
        // coroutine reads it.
        val client = lazy(LazyThreadSafetyMode.NONE) {
            Client(appConfig.wsUrl, Options(), TelnetorWsEventListener(this))
        }

        synchronized(lock) {
            val connectingState = state as? ConnectingState
            if (connectingState == null || connectingState.job != coroutineJob) return
            // The client is stored so close() can disconnect it while still connecting.
            state = ConnectingState(connectingState.job, client.value)
        }

        client.value.setToken(token)
        client.value.connect()
    }

    suspend fun getChannelList(
        appName: String,
        deviceId: String
    ): Result<Map<String, WsPrivateTokenChannel>> {
        yield()
        val request = WsPrivateTokenChannelListRequest(appName, listOf(deviceId))
        return safeApiCall(ApiCallPolicy.Default) { subscribeWebSocketChannels(request) }
            .mapCatching { response: WsPrivateTokenChannelListResponse ->
                response.channels.associateBy { it.channel }
            }
    }

    /**
     * Stops whatever the given state holds: the connect job is cancelled first, then any client
     * made so far is disconnected.
     */
    private fun close(state: ConnectionState) {
        when (state) {
            is ConnectedState -> {
                state.client.disconnect()
            }
            is ConnectingState -> {
                state.job.cancel(CancellationException("Disconnect"))
                state.client?.disconnect()
            }
            DisconnectedState, Closed -> Unit
        }
    }
}
