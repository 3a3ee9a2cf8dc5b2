package events

/** Events sent over the app's event bus (to.telnetor.android.domain.AppEventBus). */
sealed class AppEvent {

    /**
     * Cancel the shown pushes of [data] (one NotificationEntity or a list of them): PushInteractor
     * cancels the matching Android notifications.
     */
    class CancelPush(val data: Any) : AppEvent()
}
