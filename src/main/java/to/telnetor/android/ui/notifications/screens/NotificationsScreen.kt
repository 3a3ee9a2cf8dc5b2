package to.telnetor.android.ui.notifications.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import to.telnetor.android.ui.components.BSimpleToolBar
import to.telnetor.mobile.R

/**
 * Kept as a value so it can be passed as a toolbar slot.
 */
val notificationsToolbarLambda: @Composable () -> Unit = {
  BSimpleToolBar(
    title = stringResource(R.string.notifications_title),
    navigationIconRes = 0,
  )
}
