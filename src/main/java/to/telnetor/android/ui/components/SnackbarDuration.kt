/*
 * Declares three snackbar durations, in ordinal order Short, Long, Indefinite.
 */
package to.telnetor.android.ui.components

enum class SnackbarDuration {
    Short, Long, Indefinite
}
