/*
 * Keeps one connection per instance to a websocket service and fans channel messages out to any
 * number of local subscribers. connect launches a lazy coroutine that waits, fetches a token
 * through the API, builds the client and submits its start tasks to the client's executor r.
 * ConnectionListener moves Connecting to Connected and subscribes every channel already held; on
 * disconnect it resets to Disconnected and calls connect again. subscribe shares one
 * SubscriptionsHolder per channel, whose onDispose drops the server-side subscription when its
 * last subscriber leaves. Every state change and every access to the holder map happens under
 * lock, while tasks for the client's executor are submitted after the lock is released.
 */
package to.telnetor.android.utils.io.ws

import android.util.Log
import androidx.activity.j_2
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.o0_2
import androidx.lifecycle.u_2
import if_.f
import if_.h_2
import if_.i_2
import if_.m_2
import if_.n_2
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.o_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n3.g_2
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.extensions.simpleCall
import to.telnetor.android.utils.io.network.NetworkState
import api.ApiService as TelnetorApi
import ru.pelraro.toolkit.diagnostics.Diagnostics.D_MODE
import ru.pelraro.toolkit.diagnostics.Diagnostics.W_MODE

class TelnetorWebSocket(
  private val api: TelnetorApi,
  private val appConfig: AppConfigV1,
) : WebSocket {

  /**
   * Installed in scope so failures of launched coroutines reach a handler: an IOException is
   * dropped without further action, and any other throwable is passed to o_2.O.
   */
  private class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      /* Прерывание ожидаемая ситуация */
      if (exception is IOException) return
      o_2.O(exception)
    }
  }

  /**
   * Connections move Disconnected -> Connecting -> Connected and fall back to Disconnected on
   * failure or disconnect. In ClosedState, subscribe hands out EmptySubscription.
   */
  private sealed class ConnectionState {

    /**
     * Отключено
     */
    object DisconnectedState : ConnectionState() {
      override fun toString(): String {
        return "Disconnected"
      }
    }

    /**
     * Есть [job], которая подключается.  [client] задаётся, когда job его создаст.
     */
    data class Connecting(val job: Job, val client: h_2?) : ConnectionState()

    /**
     * Есть соединение.  При переходе в это состояние подписываемся на все каналы.
     */
    data class Connected(val client: h_2) : ConnectionState()

    /**
     * Закрыто, новые подписки не принимаются.
     */
    object ClosedState : ConnectionState() {
      override fun toString(): String {
        return "Closed"
      }
    }
  }

  /**
   * SupervisorJob keeps one failed connecting job from cancelling the scope, so later connect
   * calls can still launch; the delay and the token request run on Dispatchers.IO.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineErrorHandler())

  private var state: ConnectionState = ConnectionState.DisconnectedState

  private val subscriptionHolders = mutableMapOf<String, SubscriptionsHolder>()

  private val lock = Any()

  /**
   * Per-instance number taken from the shared counter and put in front of every log line, so logs
   * of several instances can be told apart.
   */
  private val connectionId = instanceCounter.getAndIncrement()

  init {
    if (D_MODE) {
      d() { "Create $this" }
    }
  }

  /**
   * Starts an attempt only from DisconnectedState; in any other state the call is logged and
   * ignored, so repeated calls never start parallel connections. delayMs is how long the job waits
   * before asking for a token.
   */
  fun connect(delayMs: Long) {
    if (!scope.isActive) {
      if (D_MODE) {
        d() { "Cannot connect - scope is not active" }
      }
      return
    }
    synchronized(lock) {
      if (D_MODE) {
        d() { "Connect requested, state=$state" }
      }
      val state = state
      if (state === ConnectionState.DisconnectedState) {
        // LAZY start lets the state become Connecting with this job, and the completion handler be
        // attached, before the body runs, so doConnectJob's check against state.job finds its own
        // job.
        val job = scope.launch(start = CoroutineStart.LAZY) {
          doConnectJob(delayMs)
        }

        setState(ConnectionState.Connecting(job, null))

        // Also runs on normal completion, but acts only on failure; a job that returns normally
        // leaves the state as doConnectJob set it.
        job.invokeOnCompletion { exception ->
          if (D_MODE) {
            d { "Connecting job completed, exception=$exception" }
          }
          if (exception != null) {
            if (exception !is IOException && exception !is CancellationException) {
              o_2.O(exception)
            }
            synchronized(lock) {
              val state = this@TelnetorWebSocket.state
              // Only the current attempt may reset the state; a stale job whose state was already
              // replaced does nothing here.
              if (state is ConnectionState.Connecting && state.job === job) {
                /* Подключение прервалось: сбрасываем состояние и переподключаемся */
                state.client?.c()
                setState(ConnectionState.DisconnectedState)
                val reconnect = scope.isActive
                if (D_MODE) {
                  d { "Connecting job completed, client=${state.client}, reconnect=$reconnect" }
                }
                if (reconnect) {
                  // An IOException, such as a network failure, retries after 3 s; cancellation or
                  // any other error waits 30 s. connect runs while lock is held, which is allowed
                  // because synchronized is reentrant.
                  connect(delayMs = if (exception is IOException) 3_000 else 30_000)
                }
              }
            }
          }
        }
        job.start()
      } else {
        if (D_MODE) {
          d { "Cannot connect when state=$state" }
        }
      }
    }
  }

  /**
   * The first subscriber of a channel creates its holder and, if already connected, a server-side
   * subscription. While Disconnected or Connecting, only the holder is recorded, and the channel
   * is subscribed later in ConnectionListener.C.
   */
  override fun subscribe(channel: String): WebSocket.Subscription {
    var newSubscription: n_2? = null
    lateinit var subscription: SubscriptionsHolder.Subscription
    synchronized(lock) {
      val state = state
      if (state is ConnectionState.ClosedState) {
        if (D_MODE) {
          d { "Can't subscribe to \"$channel\": state $state" }
        }
        return EmptySubscription()
      }
      var newHolder = false
      val holder = subscriptionHolders.getOrPut(channel) {
        newHolder = true
        SubscriptionsHolder(
          onDispose = { holder ->
            synchronized(lock) {
              // Dispose can race with a new subscribe: the size and identity checks under lock
              // keep a holder that got a new subscriber, or was replaced in the map, from removing
              // the channel.
              if (holder.subscriptions.size == 0) {
                var removedSubscription: n_2? = null
                if (subscriptionHolders[channel] === holder) {
                  subscriptionHolders.remove(channel)
                  val state = this@TelnetorWebSocket.state
                  if (state is ConnectionState.Connected) {
                    // The lookup by d runs under the client's own k lock; h is called only when d
                    // returned a subscription.
                    removedSubscription = synchronized(state.client.k) { state.client.d(channel) }
                    if (removedSubscription != null) {
                      state.client.h(removedSubscription)
                    }
                  }
                }
                if (D_MODE) {
                  d { "Last unsubscribed from \"$channel\": $removedSubscription" }
                }
              }
            }
          },
          coroutineScope = scope,
        )
      }
      // Ids come from the holder's own counter, so each subscription gets a distinct key in
      // holder.subscriptions.
      val id = holder.subscriptionIdCounter.getAndIncrement()
      subscription = holder.Subscription(id)
      holder.subscriptions[id] = subscription
      // Only the first subscriber creates the server-side subscription; later ones share the
      // holder's dispatch. If f returns null, nothing is submitted.
      if (newHolder && state is ConnectionState.Connected) {
        newSubscription = state.client.f(channel, SubscriptionListener(state.client))
      }
      if (D_MODE) {
        d { "New subscription to \"$channel\": isFirst=$newHolder, subscribers=${holder.subscriptions.size}, subscription=$newSubscription" }
      }
    }
    // Новая подписка передаётся в исполнитель клиента
    newSubscription?.let { it.a.r.submit(j_2(29, it)) }
    return subscription
  }

  /**
   * After the delay, checks twice under lock that this job is still the current Connecting job:
   * once before the token request and once before the client is stored. If the state moved on, it
   * returns normally, so the completion handler does nothing. A failed token request throws, and
   * the completion handler picks the retry delay from the exception type.
   */
  private suspend fun doConnectJob(delayMs: Long) {
    if (D_MODE) {
      d() { "Start connecting job, delayMs=$delayMs" }
    }
    delay(delayMs)

    /* Проверить, что состояние не сменилось за время ожидания */
    val job = coroutineContext.job
    synchronized(lock) {
      val state = state
      if (state !is ConnectionState.Connecting || state.job !== job) {
        if (D_MODE) {
          d() { "Interrupt connecting job, state=$state" }
        }
        return
      }
    }

    val token = getWsToken()
    if (D_MODE) {
      d() { "got ws token, state=${state}" }
    }

    // The lazy client is first read only inside the matching branch of the next locked block, so
    // it is built only when this job is still current; NONE suffices because only this coroutine
    // reads it.
    val client by lazy(LazyThreadSafetyMode.NONE) {
      val options = i_2()
      options.a = mapOf("Origin" to appConfig.apiConfig.wsOriginHeader)
      h_2(appConfig.apiConfig.wsUrl, options, ConnectionListener())
    }

    synchronized(lock) {
      val state = state
      if (state is ConnectionState.Connecting && state.job === job) {
        // Storing the client lets ConnectionListener match its events to this attempt and lets the
        // failure handler call c() on it.
        setState(ConnectionState.Connecting(job, client))
      } else {
        if (D_MODE) {
          d() { "Interrupt connecting job, state=$state" }
        }
        return
      }
    }

    if (D_MODE) {
      d() { "Connecting job end, client=$client" }
    }
    // Задачи клиента выполняются в его исполнителе
    client.r.submit(f(client, token, 0))
    client.r.submit(if_.b_2(client, 2))
  }

  /**
   * Suspends until NetworkState reports a network, then requests the token on IO and unwraps it;
   * any failure is thrown to doConnectJob.
   */
  private suspend fun getWsToken(): String {
    if (D_MODE) {
      d() { "getting ws token, awaiting network if needed" }
    }
    NetworkState.awaitNetwork()
    return withContext(Dispatchers.IO) {
      simpleCall({ api.wsToken() }, this).map { it.token }.getOrThrow()
    }
  }

  /**
   * Bound to the client it was made for, so messages arriving from an older client are not
   * dispatched.
   */
  private inner class SubscriptionListener(private val client: h_2) : android.support.v4.media.a_2() {

    override fun P(subscription: n_2, message: if_.j_2) {
      synchronized(lock) {
        val state = state
        var dispatched = false
        val holder = subscriptionHolders[subscription.b]
        // Dispatch needs a live holder for the channel and the current Connected state to hold
        // this same client; otherwise the message is only logged.
        if (holder != null && state is ConnectionState.Connected && state.client === client) {
          val string = message.a.decodeToString()
          holder.dispatch(string)
          dispatched = true
        }
        if (D_MODE) {
          d { "SubscriptionListener[$client][${subscription.b}]: onPublish size=${message.a.size}, state=$state, dispatched=$dispatched" }
        }
      }
    }

    override fun S(subscription: n_2, event: androidx.appcompat.widget.h_2) {
      if (D_MODE) {
        d { "SubscriptionListener[$client][${subscription.b}]: onSubscribeSuccess isResubscribe=${event.c}, recovered=${event.b}" }
      }
    }

    override fun U(subscription: n_2, event: androidx.compose.foundation.text.o_2) {
      if (D_MODE) {
        d { "SubscriptionListener[$client][${subscription.b}]: onUnsubscribe" }
      }
    }

    override fun R(subscription: n_2, event: j1_2) {
      if (D_MODE) {
        d { "SubscriptionListener[$client][${subscription.b}]: error code=${event.b}, msg=${event.c}" }
      }
    }

    override fun K(subscription: n_2, event: o0_2) {
      if (D_MODE) {
        d { "SubscriptionListener[$client][${subscription.b}]: onJoin ${describeInfo(event.b as g_2)}" }
      }
    }

    override fun L(subscription: n_2, event: i4.c_2) {
      if (D_MODE) {
        d { "SubscriptionListener[$client][${subscription.b}]: onLeave ${describeInfo(event.b as g_2)}" }
      }
    }

    /**
     * Both byte fields are decoded as UTF-8; this is called only from debug log lines.
     */
    private fun describeInfo(info: g_2): String {
      return "client=${info.b}, " +
          "user=${info.a}, " +
          "connInfo=${(info.c as ByteArray).decodeToString()}, " +
          "chanInfo=${(info.d as ByteArray).decodeToString()}"
    }
  }

  private inner class ConnectionListener : android.support.v4.media.a_2() {

    override fun C(client: h_2, event: androidx.appcompat.widget.h_2) {
      val channels = synchronized(lock) {
        val state = state
        if (D_MODE) {
          d { "Listener[$client]: onConnect state=$state" }
        }
        // Only the client of the current attempt moves the state on. The channel list is copied
        // under lock and subscribed after the lock is released, the same order subscribe uses.
        if (state is ConnectionState.Connecting && state.client === client) {
          setState(ConnectionState.Connected(client))
          val channels = subscriptionHolders.keys.toList()
          if (D_MODE) {
            d { "Connected, channels=$channels" }
          }
          channels
        } else {
          listOf()
        }
      }
      if (channels.isNotEmpty()) {
        channels.forEach { channel ->
          client.f(channel, SubscriptionListener(client))?.let { it.a.r.submit(j_2(29, it)) }
        }
      }
    }

    /**
     * Calls c() on the client whatever the state. If the client belongs to the current state, that
     * state becomes Disconnected and connect is called: 10 s when it dropped while Connecting, 0
     * when Connected and event.b is true, else 10 s. For example Connected with event.b false
     * gives connect(10000).
     */
    override fun D(client: h_2, event: x4.b_2) {
      client.c()
      synchronized(lock) {
        val state = state
        val stateUnchanged = when (state) {
          is ConnectionState.Connected -> state.client === client
          is ConnectionState.Connecting -> state.client === client
          else -> false
        }
        if (D_MODE) {
          d { "Listener[$client]: onDisconnect state=$state, isStateUnchanged=$stateUnchanged, reason=\"${event.a}\", reconnect=${event.b}" }
        }
        if (stateUnchanged) {
          setState(ConnectionState.DisconnectedState)
          val reconnectDelay = when {
            state is ConnectionState.Connecting -> 10_000L
            event.b as Boolean -> 0L
            else -> 10_000L
          }
          connect(reconnectDelay)
        }
      }
    }

    override fun E(client: h_2, event: u_2) {
      if (D_MODE) {
        d { "Listener[$client]: onError ${event.b}" }
      }
    }

    override fun M(client: h_2, event: u_2) {
      if (D_MODE) {
        d { "Listener[$client]: onMessage ${(event.b as ByteArray).decodeToString()}" }
      }
    }

    override fun Q(client: h_2, event: g3.c_2) {
      if (D_MODE) {
        d { "Listener[$client]: onSubscribe \"${event.c}\"" }
      }
    }

    override fun T(client: h_2, event: m_2) {
      if (D_MODE) {
        d { "Listener[$client]: onUnsubscribe \"${event.b}\"" }
      }
    }
  }

  /**
   * Returned in ClosedState: unsubscribe does nothing and messages completes at once with no
   * items.
   */
  private class EmptySubscription : WebSocket.Subscription {
    override fun unsubscribe() {}
    override fun messages(): Flow<String> {
      return emptyFlow()
    }
  }

  /**
   * Only logs a warning, in W_MODE, when collected while Connecting or Connected; the state itself
   * is left unchanged.
   */
  fun finalize() {
    synchronized(lock) {
      val state = state
      if (state is ConnectionState.Connecting || state is ConnectionState.Connected) {
        if (W_MODE) {
          w { "Finalized with state=$state" }
        }
      }
    }
  }

  /**
   * Callers already hold lock, so the logged old and new states match the actual transition.
   */
  private fun setState(state: ConnectionState) {
    if (D_MODE) {
      d { "State change: ${this.state} -> $state" }
    }
    this.state = state
  }

  // Запись в лог с номером соединения
  private inline fun d(message: () -> Any?) {
    Log.println(Log.DEBUG, "TelnetorWs", "[$connectionId] ${message()}")
  }

  private inline fun w(message: () -> Any?) {
    Log.println(Log.WARN, "TelnetorWs", "[$connectionId] ${message()}")
  }

  companion object {
    private val instanceCounter = AtomicInteger(0)

    /**
     * A Connecting job is cancelled first, and without a client the method returns there;
     * otherwise c() is called on the client. The cancellation reaches the handler in connect,
     * which, if state still holds that job, resets to Disconnected and reconnects after 30 s while
     * the scope is active.
     */
    private fun disconnectState(state: ConnectionState) {
      val client = when (state) {
        is ConnectionState.Connected -> {
          state.client
        }

        is ConnectionState.Connecting -> {
          state.job.cancel(CancellationException("Disconnect"))
          state.client ?: return
        }

        else -> return
      }
      client.c()
    }
  }
}
