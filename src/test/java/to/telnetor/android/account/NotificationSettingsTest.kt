/*
 * Signs in, then waits until the online config lists available push notifications. It flips the
 * first setting a NotificationsSettingsViewModel offers and checks the new value twice. The first
 * check is in that view model's state. The second is in a view model built afterwards, which must
 * load the value back.
 */
package to.telnetor.android.account

import app.settings.state.SettingActiveChange
import app.ui.helpers.AppHelpers
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.NotificationSetting
import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel

/** A push setting switched in the notification settings is saved on the server. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun settings(vm: NotificationsSettingsViewModel) =
        SignIn.await("settings") { vm.stateFlow.value.data.settings.ifEmpty { null } }

    @Test
    fun switchIsSaved() {
        SignIn.phone("+79990000014")
        // The settings on offer come from the online config, which the app loads at its start.
        SignIn.await("online config") { AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.availablePushNotifications.ifEmpty { null } }
        val vm = NotificationsSettingsViewModel(App.instance)
        // The casts give the entry the types SettingActiveChange takes; first() never sees an
        // empty map because settings() returns only a non-empty one.
        val (setting, active) = settings(vm).entries.first().let { it.key as NotificationSetting to it.value as Boolean }
        vm.handleEvent(SettingActiveChange(setting, !active))
        SignIn.await("shown") { vm.stateFlow.value.data.settings[setting] == !active }
        // A new view model is created on each try, so the value comes from a fresh load rather
        // than from the first view model's in-memory state.
        SignIn.await("saved") { settings(NotificationsSettingsViewModel(App.instance))[setting] == !active }
    }
}
