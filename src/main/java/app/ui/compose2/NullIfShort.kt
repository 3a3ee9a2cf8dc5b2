package app.ui.compose2

/** The search text, or null when there is none to search for (null or empty). */
fun String?.nullIfShort(): String? = if (this.isNullOrEmpty()) null else this
