// Stand-in for the sign-in SDK of the code's maker (not served): the code the SDK returns.
package com.vk.id.auth

class AuthCodeData(
    val code: String,
    val deviceId: String,
)
