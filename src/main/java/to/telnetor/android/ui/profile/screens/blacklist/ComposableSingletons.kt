/*
 * Keeps the blacklist screen's progress content as one lambda stored in a Kotlin object, so it is
 * built once on first access and every later access gets that same instance.
 */
package to.telnetor.android.ui.profile.screens.blacklist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a_2
import to.telnetor.android.ui.components.FullScreenCircularProgress

object ComposableSingletons {

    /**
     * Groups the lambdas for the blacklist screen, reached as
     * ComposableSingletons.BlacklistScreenKt.
     */
    object BlacklistScreenKt {
        // Progress indicator shown inside the blacklist screen's AnimatedVisibility
        val blacklistScreenLambda: ComposableLambdaImpl =
            a_2.c(@Composable { _: AnimatedVisibilityScope ->
                FullScreenCircularProgress(false)
            }, false, -131507188)
    }
}
