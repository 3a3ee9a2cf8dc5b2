/*
 * A value type that wraps one URL string and extends ComposeUtils.
 */
package to.telnetor.android.domain.interactors

import app.ui.compose3.ComposeUtils

data class WebView(val url: String): ComposeUtils()
