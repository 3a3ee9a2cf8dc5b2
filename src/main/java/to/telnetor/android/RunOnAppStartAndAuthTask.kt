/*
 * If c_2.t() reports authorized, action first gets c_2.s(); afterwards it gets every authFlow
 * emission.
 */
package to.telnetor.android

import com.facebook.appevents.cloudbridge.c_2

internal suspend fun runOnAppStartAndAuthTask(action: (AuthSession?) -> Unit) {
    if (c_2.t().isAuthorized) {
        action(c_2.s())
    }

    c_2.application().authRepository().authStore.authFlow.collect {
        action(it)
    }
}
