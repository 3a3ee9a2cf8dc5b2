// Stand-in for the sign-in SDK of the code's maker (not served): its failure types.
package com.vk.id

sealed class VKIDAuthFail(val description: String) {
    class Canceled(description: String) : VKIDAuthFail(description)
    class FailedOAuth(description: String) : VKIDAuthFail(description)
    class FailedApiCall(description: String, val throwable: Throwable) : VKIDAuthFail(description)
}
