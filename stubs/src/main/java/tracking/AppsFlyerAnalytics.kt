// Stand-in for the AppsFlyer analytics SDK wrapper (the SDK is not served). It sends nothing.
package tracking

import android.app.Application

object AppsFlyerAnalytics {
    fun init(application: Application) {
    }
}
