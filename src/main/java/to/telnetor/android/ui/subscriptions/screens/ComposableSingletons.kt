/*
 * Holds the subscriptions screen's toolbar as one composable lambda, created once and reused
 * wherever it is referenced; the toolbar title is read from a string resource each time it
 * composes.
 */
package to.telnetor.android.ui.subscriptions.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.ui.components.BSimpleToolBar
import to.telnetor.mobile.R

/**
 * Composable lambdas shared by the subscriptions screen.
 */
object ComposableSingletons {
    object SubscriptionsScreenKt {
        internal val SubscriptionsTitleLambda =
            composableLambdaInstance(-1672083773, false) @Composable {
                BSimpleToolBar(
                    title = stringResource(id = R.string.subscriptions_title),
                )
            }
    }
}
