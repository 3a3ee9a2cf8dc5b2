package app.update

/**
 * Result of a web-build update check: whether a newer build is available, and whether the check
 * was skipped because no update URL is configured.
 */
data class UpdateStatus(
    val isUpdateAvailable: Boolean,
    val isNotConfigured: Boolean,
)
