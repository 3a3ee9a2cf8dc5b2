package events

/** Events sent over the app's event bus (to.telnetor.android.domain.AppEventBus). */
sealed class AppEvent {

    /**
     * Cancel the shown pushes of [data]: PushInteractor asks the container for its notifications
     * (AppContainer.notificationsOf(data)) and cancels the matching Android notifications.
     */
    class CancelPush(val data: Any) : AppEvent()
}
