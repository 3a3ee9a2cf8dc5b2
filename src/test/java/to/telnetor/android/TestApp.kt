package to.telnetor.android

import androidx.work.testing.WorkManagerTestInitHelper
import concurrency.AppSchedulers
import java.util.concurrent.ExecutorService
import keystore.AndroidKeyStoreStandIn

/**
 * The app as the tests start it (robolectric.properties): first what a device does before
 * App.onCreate and Robolectric doesn't - WorkManager's initializer from the androidx.startup
 * provider (here its test form, which runs work on the calling thread) and the Android keystore
 * (the stand-in) - then App.onCreate itself. Before that, what an earlier test of the JVM left
 * queued on the app's priority pools (a feed window's page prefetch) finishes under its own app:
 * run after App.onCreate has replaced App.instance, it read this app's container before it was set.
 */
class TestApp : App() {
    override fun onCreate() {
        listOf(AppSchedulers.mediumPriorityDispatcher, AppSchedulers.lowPriorityDispatcher)
            .forEach { (it.executor as ExecutorService).submit {}.get() }
        AndroidKeyStoreStandIn.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(this)
        super.onCreate()
    }
}
