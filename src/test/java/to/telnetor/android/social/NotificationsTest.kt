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

    private val vm by lazy {
        SignIn.phone("+79990000003")
        ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[NotificationsScreenViewModel::class]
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

    /** The event as the backend serves it now (the app's own API call); Vera has one event of each type. */
    private fun backendEvent(item: NotificationItemViewState) = runBlocking {
        AppHelpers.api().getStandaloneNotifications().body()!!.data.notificationStandalone.events
    }.map { it as NotificationsResponse.Item.Event }.firstOrNull { it.type == item.type }

    @Test
    fun listShowsTheBackendsNotifications() {
        val text = items()[0].text.text
        assertTrue(text, text.startsWith("Boris Painter") && text.contains("Sketch of the day"))
    }

    @Test
    fun clickOpensThePostAndMarksTheItemRead() {
        val item = items()[0]
        assertFalse(item.isRead)
        vm.handleEvent(ItemClick(item))
        val effect = runBlocking { withTimeout(5_000) { vm.eventFlow.first() } } as NavigateToPost
        assertEquals("7e1c0000-0000-4000-8000-000000000003", effect.postId.serverId)
        items { it[0].isRead }
        // The read mark reaches the backend (the remote-state work).
        runRemoteStateWork()
        SignIn.await("read on the backend") { backendEvent(item)?.isRead }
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
