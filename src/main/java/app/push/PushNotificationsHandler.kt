package app.push

import to.telnetor.android.core.configs.AppConfigV1

/** Push notification handling; AppContainer builds it (no other caller yet). */
class PushNotificationsHandler(private val config: AppConfigV1)
