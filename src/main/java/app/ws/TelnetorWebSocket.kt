/*
 * Manages one realtime client connection and the per-channel hubs that subscribers share.
 * scheduleConnect starts a lazy job that waits, fetches a token, then builds the client and
 * connects it while holding the lock. If that job fails, the state returns to Disconnected and a
 * retry is scheduled; Closed is final. Every state change and the hub map are guarded by lock, and
 * server-side subscribe calls are made after leaving it. Publications reach hubs through
 * publicationListener, and outgoing text goes through hub callbacks to the live client's channel
 * subscription.
 */
package app.ws

import concurrency.AppSchedulers
import app.common.state.JobRegistry
import app.dispatch.ConnectionState
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.PublicationEvent
import io.github.centrifugal.centrifuge.Subscription as CentrifugeSubscription
import io.github.centrifugal.centrifuge.SubscriptionEventListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import api.ApiService
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannel
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannelListRequest
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannelListResponse
import java.util.concurrent.atomic.AtomicInteger

class TelnetorWebSocket(
    private val telnetorApi: ApiService,
    private val appConfig: AppConfigV1,
) : WebSocketClient {

    /**
     * Numbered per process from 0 and used only in toString.
     */
    private val instanceId: Int = instanceCounter.getAndIncrement()

    private val connectionState = MutableStateFlow(DisconnectedState.status)

    val connectionStatus = connectionState.asStateFlow()

    internal val subscriptions = LinkedHashMap<String, SubscriptionHub>()

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the empty handler
     * absorbs uncaught exceptions; disconnect cancels the whole scope.
     */
    internal val coroutineScope = CoroutineScope(
        SupervisorJob() + AppSchedulers.ioDispatcher + CoroutineExceptionHandler { _, _ -> }
    )

    private val sender = JobRegistry(coroutineScope, AppSchedulers.ioDispatcher)

    internal val lock = Any()

    /**
     * The setter publishes the status before storing the state, and every write here happens while
     * holding lock.
     */
    internal var state: ConnectionState = DisconnectedState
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
     * Delivers a channel's publications to its hub. The hub is looked up again, so messages
     * arriving after the hub was removed are dropped; emit is launched because it suspends when
     * the hub buffer is full, and the callback thread should not wait.
     */
    internal val publicationListener = object : SubscriptionEventListener() {
        override fun onPublication(sub: CentrifugeSubscription, event: PublicationEvent) {
            val hub = synchronized(lock) { subscriptions[sub.channel] } ?: return
            // UNDISPATCHED starts the emit on the callback thread, so an emit that does not
            // suspend finishes inline, in arrival order.
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { ChannelEmitCoroutine(hub, String(event.data)).run() }
        }
    }

    /**
     * Closes the socket for good: the connection or attempt is stopped, every subscriber's flow
     * ends, and later subscribe/connect calls do nothing.
     */
    fun disconnect() {
        synchronized(lock) {
            // close acts on the old state before Closed replaces it, cancelling a connecting job
            // or disconnecting the client.
            close(state)
            state = Closed
            subscriptions.values.forEach { it.closeAll() }
            subscriptions.clear()
        }
        // Cancelled outside lock; scheduleConnect checks isActive first, so it does nothing
        // afterwards.
        coroutineScope.cancel()
    }

    protected fun finalize() {
        synchronized(lock) {
            // Kotlin assert is checked only when JVM assertions are enabled; it flags an instance
            // collected while connecting or connected.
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
            // After disconnect, every call returns the no-op subscription.
            if (state is Closed) {
                return NoopWsSubscription
            }

            var hubCreated = false
            // The hub is created only for a channel's first subscriber, and hubCreated records
            // that so the server-side subscription is made once.
            val subscriptionHolder = subscriptions.computeIfAbsent(channel) {
                hubCreated = true
                // Both callbacks read state when called, so removal from the client and publishing
                // act only while connected; otherwise the message is dropped.
                SubscriptionHub(
                    onLastUnsubscribed = { hub ->
                        synchronized(lock) {
                            // Checked again under lock because a subscriber may have joined after
                            // the last one left; remove(channel, hub) leaves a newer hub for the
                            // channel alone.
                            if (hub.subscriptions.isNotEmpty()) return@synchronized
                            subscriptions.remove(channel, hub)
                            (state as? ConnectedState)?.client?.let { client ->
                                client.getSubscription(channel)?.let { client.removeSubscription(it) }
                            }
                        }
                    },
                    onPublisher = { message ->
                        (state as? ConnectedState)?.client?.getSubscription(channel)
                            ?.publish(message.toByteArray(), null)
                    },
                    coroutineScope = coroutineScope,
                )
            }

            // Ids grow per hub from 0, so an unsubscribed id is never reused.
            val subscriptionId = subscriptionHolder.nextSubscriptionId.getAndIncrement()
            subscription = ChannelSubscription(subscriptionHolder, subscriptionId)
            subscriptionHolder.subscriptions[subscriptionId] = subscription

            // Канал подписывается на сервере только при первой подписке и активном соединении
            val current = state
            pendingSubscription = if (hubCreated && current is ConnectedState) {
                current.client.newSubscription(channel, publicationListener)
            } else {
                null
            }
        }
        // Called after leaving lock, so the client call never runs while lock is held.
        pendingSubscription?.subscribe()
        return subscription
    }

    fun scheduleConnect(delayMillis: Long) {
        if (!coroutineScope.isActive) return
        synchronized(lock) {
            // Only a disconnected socket starts a new attempt; Connecting, Connected and Closed
            // return here.
            if (state != DisconnectedState) return

            // LAZY so the job is stored in state and its handler attached before it runs, because
            // connectWithDelay compares itself with state.job.
            val job = coroutineScope.launch(start = CoroutineStart.LAZY) {
                connectWithDelay(delayMillis)
            }
            state = ConnectingState(job, null)
            // Acts only on failure or cancellation; normal completion leaves the state unchanged
            // here.
            job.invokeOnCompletion { cause ->
                if (cause != null) {
                    synchronized(lock) {
                        val current = state
                        // Only the job that state still holds resets it, so a stale job's failure
                        // cannot tear down a newer attempt.
                        if (current is ConnectingState && current.job == job) {
                            close(current)
                            state = DisconnectedState
                            // Sooner after network errors than after other failures.
                            if (coroutineScope.isActive) {
                                // For example, an IOException from the token request retries after
                                // 3000 ms and any other failure after 30000 ms; lock is reentrant,
                                // so this nested call is allowed.
                                scheduleConnect(if (cause is java.io.IOException) 3000L else 30000L)
                            }
                        }
                    }
                }
            }
            job.start()
        }
    }

    private suspend fun fetchToken(): String {
        // Lets a cancelled job stop before the token request is sent.
        yield()
        return withContext(AppSchedulers.ioDispatcher) {
            telnetorApi.getWsToken().token
        }
    }

    private suspend fun connectWithDelay(delay: Long) {
        delay(delay)

        val coroutineJob = currentCoroutineContext().job
        synchronized(lock) {
            // Stops after the delay if disconnect or a newer attempt has replaced this job.
            if ((state as? ConnectingState)?.job != coroutineJob) return
        }

        val token = fetchToken()
        // NONE laziness is enough because the client is first built inside lock after the recheck,
        // so a stale job never creates one.
        val client = lazy(LazyThreadSafetyMode.NONE) {
            Client(appConfig.apiConfig!!.wsUrl, Options().apply { headers = mapOf("Origin" to appConfig.apiConfig!!.wsOriginHeader) }, TelnetorWsEventListener(this))
        }

        synchronized(lock) {
            val connectingState = state as? ConnectingState
            if (connectingState == null || connectingState.job != coroutineJob) return
            // The client is stored before connect, so a concurrent close finds and disconnects it.
            state = ConnectingState(connectingState.job, client.value)
            client.value.setToken(token)
            client.value.connect()
        }
    }

    suspend fun getChannelList(
        appName: String,
        deviceId: String
    ): Result<Map<String, WsPrivateTokenChannel>> {
        // Lets a cancelled caller stop before the request.
        yield()
        val request = WsPrivateTokenChannelListRequest(appName, listOf(deviceId))
        return safeApiCall(ResponseCheckRefAlt) { telnetorApi.subscribeWebSocketChannels(request) }
            .mapCatching { response: WsPrivateTokenChannelListResponse ->
                response.channels.associateBy { it.channel }
            }
    }

    private fun close(state: ConnectionState) {
        // Stops whatever the state being replaced owns; a connecting state may not have a client
        // yet, hence the null-safe call.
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
