package to.telnetor.android.domain.interactors.auth

import android.net.Uri

/**
 * The provider's authorization page for this sign-in: an authorization-code request with the
 * app's client id, redirect uri and scopes; state names the provider, so the redirect tells
 * which one answered.
 */
fun OAuth.buildCompleteRequestUri(): Uri = Uri.parse(serviceUri).buildUpon()
    .appendQueryParameter("client_id", clientId)
    .appendQueryParameter("redirect_uri", redirectUri)
    .appendQueryParameter("response_type", "code")
    .appendQueryParameter("scope", scopes.joinToString(" "))
    .appendQueryParameter("state", authType.name)
    .build()
