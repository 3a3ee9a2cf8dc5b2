/*
 * Handles the VK ID logout outcome: a failed API call is sent to CrashReporter, while
 * NotAuthenticated and success are both ignored.
 */
package app.auth2

import app.pririnex.log.CrashReporter
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail

class LogoutCallback : VKIDLogoutCallback {
    override fun onFail(fail: VKIDLogoutFail) {
        when (fail) {
            is VKIDLogoutFail.FailedApiCall -> {
                CrashReporter.report(fail.throwable)
            }

            is VKIDLogoutFail.NotAuthenticated -> Unit
        }
    }

    override fun onSuccess() {

    }
}
