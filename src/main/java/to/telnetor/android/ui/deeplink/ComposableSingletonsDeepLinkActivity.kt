/*
 * Builds a loading screen from nested composable lambdas stored as top-level values. The app theme
 * wraps a full-size background surface. The surface wraps a scaffold padded for the navigation
 * bars and the keyboard, and the scaffold shows a full-width linear progress bar. appContent is
 * the outermost layer.
 */
package to.telnetor.android.ui.deeplink

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppTheme

/**
 * Takes the scaffold's inner padding but does not use it. The bar is centered vertically within
 * its wrapped height and inset by the app's content padding.
 */
internal val progressContent: @Composable (PaddingValues) -> Unit = {
    LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(AppDimens.contentPadding)
    )
}

internal val scaffoldContent: @Composable () -> Unit = {
    Scaffold(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().imePadding(),
        content = progressContent
    )
}

internal val surfaceContent: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.background,
        content = scaffoldContent
    )
}

internal val appContent: @Composable () -> Unit = {
    AppTheme(content = surfaceContent)
}
