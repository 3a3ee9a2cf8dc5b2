package to.telnetor.android.social

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.feed2.ChatMessageResult
import app.screens.NotificationsScreenState
import app.ui6.ItemClick
import app.ui6.ItemDelete
import app.ui6.NavigateToPost
import app.ui6.NotificationItemViewState
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.NotificationsResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import to.telnetor.android.App
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

/** The notifications tab (NotificationsScreen's view model) against the backend stand-in, signed in as Vera. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private val store = ViewModelStore()

    /** The view model's loads end with the test (they would otherwise run on into the next test class). */
    @After fun clear() = store.clear()

    private val vm by lazy {
        SignIn.phone("+79990000003")
        ViewModelProvider.create(store, ViewModelProvider.NewInstanceFactory())[NotificationsScreenViewModel::class]
            .also { it.onScreenCreated() }
    }

    private fun items(until: (List<NotificationItemViewState>) -> Boolean = { it.isNotEmpty() }) = SignIn.await("notifications") {
        @Suppress("UNCHECKED_CAST")
        (((vm.getUiState() as? ChatMessageResult<*>)?.value as? NotificationsScreenState)?.notifications as List<NotificationItemViewState>?)
            ?.takeIf(until)
    }

    /** Runs the queued remote-state work (its network constraint is met here). */
    private fun runRemoteStateWork() {
        val work = SignIn.await("queued work") {
            WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork("notifications_update_remote_state_" + SignIn.profile.id)
                .get().takeIf { it.isNotEmpty() }
        }
        work.forEach { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }
    }

    /**
     * The event as the backend serves it now (the app's own API call): the one of the item's type by the item's author
     * (other tests may add events to Vera's list, e.g. a post the editor test publishes).
     */
    private fun backendEvent(item: NotificationItemViewState) = runBlocking {
        AppHelpers.api().getStandaloneNotifications().body()!!.data.notificationStandalone.events
    }.map { it as NotificationsResponse.Item.Event }.firstOrNull { it.type == item.type && item.text.text.startsWith(it.author.name) }

    /** Vera's seed notification: Boris's new post "Sketch of the day". */
    private fun sketch(list: List<NotificationItemViewState>) =
        list.firstOrNull { it.text.text.startsWith("Boris Painter") && it.text.text.contains("Sketch of the day") }

    @Test
    fun listShowsTheBackendsNotifications() {
        items { sketch(it) != null }
    }

    @Test
    fun clickOpensThePostAndMarksTheItemRead() {
        val item = sketch(items { sketch(it) != null })!!
        assertFalse(item.isRead)
        vm.handleEvent(ItemClick(item))
        val effect = runBlocking { withTimeout(5_000) { vm.eventFlow.first() } } as NavigateToPost
        assertEquals("7e1c0000-0000-4000-8000-000000000003", effect.postId.serverId)
        items { sketch(it)?.isRead == true }
        // The read mark reaches the backend (the remote-state work).
        runRemoteStateWork()
        SignIn.await("read on the backend") { backendEvent(item)?.isRead }
    }

    /** Vera's seed reply notification (Anna's reply, one aggregated comment) is labelled a reply, not a comment. */
    @Test
    fun replyNotificationSaysReply() {
        val item = items { l -> l.any { it.text.text.startsWith("Anna Writer") } }.first { it.text.text.startsWith("Anna Writer") }
        assertTrue(item.text.text, item.text.text.contains("Notif new reply"))
    }

    @Test
    fun deletedItemLeavesTheList() {
        val item = items().first { it.text.text.startsWith("Anna Writer") }
        vm.handleEvent(ItemDelete(item))
        items { item.id !in it.map { i -> i.id } }
        runRemoteStateWork()
        SignIn.await("deleted on the backend") { backendEvent(item) == null }
    }
}
