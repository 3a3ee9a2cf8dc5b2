package app.ui.compose2

import app.ui.common2.ContentRenderer
import app.ui.common2.TextString

/** Plain text as a renderer. */
fun String.wrapString(): ContentRenderer = TextString(this)

/** Plain text as a renderer. */
fun String.wrap(): ContentRenderer = TextString(this)
