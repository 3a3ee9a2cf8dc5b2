package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R

/** One snackbar style of the app: the host its messages show in. */
class SnackbarAppState(val snackbarHostState: SnackbarHostState)

/** The app-wide snackbars: info messages and error messages, each with its own look. */
class AppSnackbars(val info: SnackbarAppState, val error: SnackbarAppState)

/**
 * Places the app-wide snackbar hosts at the bottom of the screen and returns their states. Info
 * messages show with a check mark in the accent colour, errors with an attention mark in the
 * error colour.
 */
@Composable
fun rememberSnackbarAppState(): AppSnackbars =
    AppSnackbars(rememberSuccessAlert(), rememberErrorAlert())

/** A snackbar host at the bottom of the screen for success and info messages. */
@Composable
fun rememberSuccessAlert(): SnackbarAppState =
    rememberStyledSnackbar(R.drawable.ic_checkmark_circle, ThemeColors.accent)

/** A snackbar host at the bottom of the screen for error messages. */
@Composable
fun rememberErrorAlert(): SnackbarAppState =
    rememberStyledSnackbar(R.drawable.ic_attention, ThemeColors.error)

/** The error snackbar (screens that show only errors). */
@Composable
fun rememberSnackbarAlert(): SnackbarAppState = rememberErrorAlert()

/** The style SnackbarAlert(alert, text) shows ordinary messages in. */
@Composable
fun rememberDefaultAlertStyle(): SnackbarAppState = rememberSuccessAlert()

/** The style SnackbarAlert(alert, text) shows errors in. */
@Composable
fun rememberErrorAlertStyle(): SnackbarAppState = rememberErrorAlert()

@Composable
private fun rememberStyledSnackbar(iconId: Int, tint: Color): SnackbarAppState {
    val state = remember { SnackbarAppState(SnackbarHostState()) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        SnackbarHost(
            hostState = state.snackbarHostState,
            snackbar = snackbarScreen(Modifier, iconId, tint),
        )
    }
    return state
}

/** Shows message in this snackbar's style and suspends until it is gone. */
suspend fun SnackbarAppState.show(message: String) {
    showMessage(message, SnackbarDuration.Short)
}

/** Shows text once in the given style while this is composed (again when text changes). */
@Composable
fun SnackbarAlert(alert: SnackbarAppState, text: String) {
    LaunchedEffect(alert, text) {
        alert.show(text)
    }
}

object SnackbarAlert {
    /** Shows message in the given style and suspends until the snackbar is gone. */
    suspend fun show(state: SnackbarAppState, message: String) {
        state.show(message)
    }
}
