package to.telnetor.android.ui.components

// The snackbar a SnackbarHostState is showing; dismiss() ends it with SnackbarResult.Dismissed.
interface SnackbarData {
    val message: String
    val actionLabel: String?
    val duration: SnackbarDuration

    fun dismiss()
}
