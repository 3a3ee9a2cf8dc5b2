package com.facebook.appevents.cloudbridge

import to.telnetor.android.App

/**
 * App code under a library package name (R8 static-merge holder of service-locator getters).
 * Only application() is written: the application instance (callers use it as Context, for getString,
 * component() and authRepository()). The other members its importers call (t, s, D, U, Y, u, h)
 * return types that are not clear from the callers and are not written.
 */
object c_2 {
    @JvmStatic
    fun application(): App = App.instance
}
