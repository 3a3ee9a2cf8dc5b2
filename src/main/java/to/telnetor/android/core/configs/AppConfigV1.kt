/*
 * Holds persisted app settings. Each time the settings are loaded, the load counters go up and a
 * missing online config is filled in with a default. Reading onlineConfigCurrentVersion relies on
 * that load having run first.
 */
package to.telnetor.android.core.configs

import android.content.Context
import androidx.annotation.Keep
import ru.pelraro.toolkit.appcore.AbsAppStateData
import app.server.ApiEnvironment
import app.storage2.Store

@Keep
class AppConfigV1 : AbsAppStateData<CountersV1, ApiEnvironment>("telnetor-android", 1212, CountersV1()) {

    var nightMode = AppNightMode.Default
    var installTime: Long = 0

    @Volatile
    var userId = "anonymous"

    @Volatile
    var showVideoStreamStartPushNotification = true

    var keyboardHeight: Int = 0

    var onlineConfigV1: OnlineConfigV1? = null

    @Volatile
    var onlineConfigLastUpdateTime: Long = 0

    var appRate = AppRate()

    @Volatile
    var appVersionLastUpdate: Int = 0

    var appUpdate = AppUpdate()

    val debug = DebugConfig()

    val authorized: Boolean get() = isAuthorized(userId)

    /**
     * Only the exact default id "anonymous" counts as signed out.
     */
    fun isAuthorized(userId: String) = userId != "anonymous"

    override fun onInstall(context: Context) {
        super.onInstall(context)
        setApiConfig(ApiEnvironment.installDefault)
    }

    override fun onLoad(parent: Store?) {
        super.onLoad(parent)

        // Each load increments counter1, and also countersAuth when the stored userId is
        // authorized.
        counters.apply {
            counter1 += 1
            if (authorized) {
                countersAuth += 1
            }
        }

        // Fills in a default after loading so that the non-null assertion in
        // onlineConfigCurrentVersion holds.
        if (onlineConfigV1 == null) {
            onlineConfigV1 = OnlineConfigV1()
        }
    }

    val onlineConfigCurrentVersion: OnlineConfigV1
        get() = onlineConfigV1!!
}
