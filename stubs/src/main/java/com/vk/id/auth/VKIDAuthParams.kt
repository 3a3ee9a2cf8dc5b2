// Stand-in for the sign-in SDK of the code's maker (not served): authorization parameters.
package com.vk.id.auth

class VKIDAuthParams private constructor(
    val state: String?,
    val codeChallenge: String?,
    val scopes: Set<String>,
) {
    class Builder {
        var state: String? = null
        var codeChallenge: String? = null
        var scopes: Set<String> = emptySet()

        fun build() = VKIDAuthParams(state, codeChallenge, scopes)
    }
}

fun VKIDAuthParams(initializer: VKIDAuthParams.Builder.() -> Unit): VKIDAuthParams =
    VKIDAuthParams.Builder().apply(initializer).build()
