package ru.pelraro.toolkit.appcore

import android.content.Context
import app.storage2.ChildStore
import app.storage2.Store
import app.timesync.AppConfig
import app.timesync.AppStartStats
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Persisted app state shared by every app on the toolkit: app id and version, launch counters, the
 * chosen server environment, the install's device ids and the server time sync data. It is a child
 * of the config file's root store, so edits and commits go through that file.
 */
abstract class AbsAppStateData<C : AppStartStats, A : AppConfig>(
    val appId: String,
    val appVersion: Int,
    val counters: C,
) : ChildStore() {

    @SerializedName("apiConfig")
    private var apiConfigValue: A? = null

    /** The server environment; set on install and when switched. */
    val apiConfig: A?
        get() = apiConfigValue

    /** Made once on install and kept for the life of the install. */
    var deviceId: String = ""

    var uniqueId: String = ""

    var installId: String = ""

    val time = TimeServiceData()

    fun setApiConfig(config: A) {
        apiConfigValue = config
    }

    /** Runs once, when no config file exists yet. */
    open fun onInstall(context: Context) {
        deviceId = UUID.randomUUID().toString()
        uniqueId = UUID.randomUUID().toString()
        installId = UUID.randomUUID().toString()
    }

    override fun onLoad(store: Store?) {
        super.onLoad(store)
        time.onLoad(this)
    }
}
