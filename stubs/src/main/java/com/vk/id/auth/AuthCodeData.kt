// Stand-in for the VK ID sign-in SDK (com.vk.id:vkid is not served): the code the SDK returns.
package com.vk.id.auth

class AuthCodeData(
    val code: String,
    val deviceId: String,
)
