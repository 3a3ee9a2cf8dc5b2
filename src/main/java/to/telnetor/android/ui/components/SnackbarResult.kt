/*
 * Two outcomes a snackbar can end with: dismissed or action performed.
 */
package to.telnetor.android.ui.components

enum class SnackbarResult {
    Dismissed, ActionPerformed
}
