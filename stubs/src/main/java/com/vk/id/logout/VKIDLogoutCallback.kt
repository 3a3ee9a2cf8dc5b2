// Stand-in for the sign-in SDK of the code's maker (not served): logout callback and failures.
package com.vk.id.logout

interface VKIDLogoutCallback {
    fun onSuccess() {}

    fun onFail(fail: VKIDLogoutFail)
}

sealed class VKIDLogoutFail(val description: String) {
    class FailedApiCall(description: String, val throwable: Exception) : VKIDLogoutFail(description)
    class NotAuthenticated(description: String) : VKIDLogoutFail(description)
}
