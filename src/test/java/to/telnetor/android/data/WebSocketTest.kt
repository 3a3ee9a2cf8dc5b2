/*
 * Signs in, collects the notifications repository's countFlow on an IO scope into a list, and
 * marks the user's standalone notifications read through the API until the last collected count is
 * 0. The scope is cancelled in finally so the collector stops even when an assertion fails. The
 * test then deletes the session and waits until the container's socket session is gone and its
 * former client reports Closed.
 */
package to.telnetor.android.data

import app.notifications.NotificationsRepository
import app.ws.Closed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.network.models.NotificationsResponse
import java.util.concurrent.CopyOnWriteArrayList

/** The realtime socket the container starts on sign-in, against the stand-in's Centrifugo server. */
@RunWith(RobolectricTestRunner::class)
class WebSocketTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun unreadCountPushedOnTheUserChannelReachesTheBadge() {
        SignIn.phone("+79990000003")
        val container = App.instance.appHolder
        // A copy-on-write list, because the collector adds from an IO thread while the await block
        // reads from the test thread.
        val counts = CopyOnWriteArrayList<Int>()
        val scope = CoroutineScope(Dispatchers.IO)
        // Collection starts before any notification is marked read.
        scope.launch { (container.notificationsRepository.value as NotificationsRepository).countFlow.collect { counts.add(it) } }
        try {
            val api = container.telnetorApi
            // Each event is cast to Item.Event. Any other item kind would throw a
            // ClassCastException here.
            val ids = runBlocking { api.getStandaloneNotifications() }.body()!!.data.notificationStandalone.events
                .map { (it as NotificationsResponse.Item.Event).id }
            assertTrue(ids.isNotEmpty())
            // Read on another device: the server pushes the new count (0) on the user's channel.
            SignIn.await("count pushed over the socket") {
                // Each poll sends the read request again and waits 200 ms before looking at the
                // last collected count.
                runBlocking { api.markNotificationsRead(ids) }
                Thread.sleep(200)
                counts.lastOrNull() == 0
            }
        } finally {
            scope.cancel()
        }
        // Signing out closes the socket and drops the session.
        val socket = container.socketSession.value!!.client
        container.authInteractor.deleteSession()
        // Both must hold: the session is dropped and the old client's status equals Closed.status.
        SignIn.await("socket closed") { container.socketSession.value == null && socket.connectionStatus.value == Closed.status }
    }
}
