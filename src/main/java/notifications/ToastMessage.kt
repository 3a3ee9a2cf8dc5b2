package notifications

/** A short message shown to the user as a toast; [isLong] shows it for the long duration. */
data class ToastMessage(val text: String, val isLong: Boolean)
