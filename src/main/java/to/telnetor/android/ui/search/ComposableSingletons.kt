/*
 * Keeps the search screen's fixed slot contents (hint text, close icon and loading indicators) as
 * composable lambdas, each created once when the object is first used, so every reference shares
 * the same instance.
 */
package to.telnetor.android.ui.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.LoadingItemView
import to.telnetor.mobile.R

/**
 * Composable lambdas shared by the search screen.
 */
object ComposableSingletons {
    object SearchScreenKt {
        /**
         * Search field hint, with its text taken from a string resource and drawn in the hint
         * typography.
         */
        internal val SearchQueryTextLambda = composableLambdaInstance(801157045, false) @Composable {
            Text(
                text = stringResource(R.string.search_query_text_hint),
                style = AppTypography.hint
            )
        }
        /**
         * Close icon at a fixed 24dp, tinted with the theme icon colour; the null
         * contentDescription makes accessibility services treat it as decorative.
         */
        internal val CloseIconLambda = composableLambdaInstance(-394217773, false) @Composable {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                modifier = Modifier.size(24.dp),
                tint = ThemeColors.iconTint,
                contentDescription = null
            )
        }
        /**
         * Ignores its LazyItemScope receiver, which lets it serve as lazy-list item content that
         * shows a loading row.
         */
        internal val ItemProgressLambda = composableLambdaInstance(1582637187, false) @Composable { _: LazyItemScope ->
            LoadingItemView()
        }
        /**
         * Ignores its AnimatedVisibilityScope, matching the content shape of AnimatedVisibility.
         */
        internal val AnimatedProgressLambda =
            composableLambdaInstance(-1455174580, false) @Composable { _: AnimatedVisibilityScope ->
                FullScreenCircularProgress(false)
            }
    }
}
