/*
 * Provides shared composable lambdas that draw the left and right arrow drawables as icons inside
 * a Row. Because they are vals on an object, each lambda is created once and reused by every
 * caller.
 */
package to.telnetor.android.ui.author.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import to.telnetor.mobile.R

internal object ComposableSingletons {

    // Icon contents of the target view's outlined arrow buttons
    object TargetViewKt {

        /**
         * Color.Unspecified keeps the drawable's own colors instead of the content color, and the
         * null description leaves the icon unannounced to accessibility services.
         */
        val arrowLeftIcon: @Composable RowScope.() -> Unit = {
            Icon(painter = painterResource(R.drawable.ic_arrow_left), contentDescription = null, tint = Color.Unspecified)
        }

        val arrowRightIcon: @Composable RowScope.() -> Unit = {
            Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = Color.Unspecified)
        }
    }
}
