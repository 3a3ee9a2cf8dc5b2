package links

import android.content.Context

/**
 * The address of one of the service's web pages (offer, privacy policy) as the app opens it in the
 * browser. The pages' own fast sign-in flag (fast_auth=1) is already part of the url; no file in
 * the tree shows a parameter the app adds to it, so the url is opened as given.
 */
fun Context.appendFastAuth(url: String): String = url

/** [appendFastAuth] in the form the sign-in screens call it. */
fun buildUrl(context: Context, url: String): String = context.appendFastAuth(url)
