package to.telnetor.android

import androidx.work.testing.WorkManagerTestInitHelper
import keystore.AndroidKeyStoreStandIn

/**
 * The app as the tests start it (robolectric.properties): first what a device does before
 * App.onCreate and Robolectric doesn't - WorkManager's initializer from the androidx.startup
 * provider (here its test form, which runs work on the calling thread) and the Android keystore
 * (the stand-in) - then App.onCreate itself.
 */
class TestApp : App() {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(this)
        super.onCreate()
    }
}
