// Stand-in for the sign-in SDK of the code's maker (not served): the result callback.
package com.vk.id.auth

import com.vk.id.VKIDAuthFail

interface VKIDAuthCallback {
    fun onAuth(accessToken: String) {}

    fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {}

    fun onFail(fail: VKIDAuthFail)
}
