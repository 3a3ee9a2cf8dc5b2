package app.events2

import to.telnetor.android.domain.interactors.ProfileInteractor
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

internal suspend inline fun LoggedInRootViewModelImpl.pushAndroidNotificationsAction() {
    val manager:ProfileInteractor = profileInteractor
    val notifications = manager.pushAndroidNotifications
    // Take a snapshot of the shown notifications and forget them under the map's lock
    val list = synchronized(notifications) {
        val values = notifications.values.toList()
        notifications.clear()
        values
    }
    // Cancelling runs after the lock is released, so the map is never held while notifications are
    // cancelled.
    ProfileInteractor.cancelNotifications(manager.notificationManager.value,list)
}
