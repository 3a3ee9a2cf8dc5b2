// Stand-in for the sign-in SDK of the code's maker (not served). Sign-in is not available:
// authorize() reports a failure to the callback, logout() reports NotAuthenticated.
package com.vk.id

import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail

class VKID private constructor() {

    fun authorize(callback: VKIDAuthCallback, params: VKIDAuthParams = VKIDAuthParams {}) {
        callback.onFail(VKIDAuthFail.FailedOAuth("sign-in SDK is not available"))
    }

    fun logout(callback: VKIDLogoutCallback) {
        callback.onFail(VKIDLogoutFail.NotAuthenticated("sign-in SDK is not available"))
    }

    companion object {
        val instance: VKID by lazy { VKID() }
    }
}
