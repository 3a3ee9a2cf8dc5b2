package text

/**
 * Whether a stored URL (e.g. the profile avatar) should give way to [newUrl]: only a non-blank URL
 * that differs from the stored one replaces it.
 */
fun String?.shouldReplaceWith(newUrl: String?): Boolean = !newUrl.isNullOrBlank() && newUrl != this
