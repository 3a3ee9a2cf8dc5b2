package app.events2

import android.net.Uri

/**
 * The in-app browser route for [url] ("Browser?url={url}" in the main graph). The url is encoded
 * as a query value; navigation decodes it again before BrowserScreen gets it.
 */
fun encodeUrlForBrowser(url: String): String = "Browser?url=" + Uri.encode(url)
