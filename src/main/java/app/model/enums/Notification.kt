package app.model.enums

/**
 * One item of the standalone notification list, as picked by NotificationDeserializer.
 */
interface Notification

/**
 * An item whose type the app does not know.
 */
object UnknownNotification : Notification
