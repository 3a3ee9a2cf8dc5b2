/*
 * Three top app bars built on Material TopAppBar, all using the shared toolbar title style and
 * handing clicks to caller lambdas without holding any state. They differ in layout. The settings
 * bar lays out the back button, title and an optional "ready" text action in a row, with a spacer
 * pushing the action to the end. The simple bar overlays its children in a Box so the title stays
 * centered on the bar. The title-start bar lets the title absorb the free width so trailing
 * actions sit after it.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.mobile.R

/**
 * The back button is always shown. The ready action appears only when isReadyVisible is true, and
 * readyEnabled matters only in that case.
 */
@Composable
fun BSettingsToolBar(
    onBackClick: () -> Unit,
    onReadyClick: () -> Unit = {},
    title: String,
    readyEnabled: Boolean = true,
    isReadyVisible: Boolean = false,
) {
    TopAppBar(
        backgroundColor = MaterialTheme.colors.primary,
        elevation = AppSpacing.toolbarElevation,
    ) {
        BackButton(
            onBackClick
        )
        Text(text = title, style = AppTypography.toolbarTitle)
        // The weight takes all leftover row width, so the ready button sits at the far end.
        // Without it, the button would follow the title directly.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        if (isReadyVisible) {
            TextButtonNoBackground(
                text = stringResource(id = R.string.profile_ready),
                onClick = onReadyClick,
                enabled = readyEnabled,
                textStyle = AppTypography.toolbarAction,
            )
        }
    }
}

@Composable
fun BSimpleToolBar(
    backIcon: Painter = painterResource(id = R.drawable.ic_back),
    title: String,
    onBackClick: (() -> Unit)? = null,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    content: (@Composable RowScope.() -> Unit)? = null
) {
    TopAppBar(
        backgroundColor = MaterialTheme.colors.primary,
        elevation = elevation,
    ) {
        // Title stays centered; back button and actions are pinned to the sides.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // A null onBackClick omits the button entirely rather than showing a disabled one.
            onBackClick?.let {
                BackButton(
                    onClick = it,
                    icon = backIcon,
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }
            // Centering is relative to the full bar width, so the title stays centered whether or
            // not side items are present.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                style = AppTypography.toolbarTitle
            )
            content?.let {
                // fillMaxHeight plus vertical centering keeps the actions aligned with the title
                // across the bar's height.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.CenterEnd),
                    verticalAlignment = Alignment.CenterVertically
                ) { content() }
            }
        }
    }
}

/**
 * Unlike the other bars, this one accepts a modifier and a background color.
 */
@Composable
fun BSimpleToolBarTitleStart(
    modifier: Modifier = Modifier,
    backIcon: Painter = painterResource(id = R.drawable.ic_back),
    backIconTint: Color? = null,
    title: String,
    onBackClick: (() -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colors.primary,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    content: (@Composable RowScope.() -> Unit)? = null
) {
    TopAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = elevation,
    ) {
        onBackClick?.let {
            BackButton(
                onClick = it,
                icon = backIcon,
                tint = backIconTint ?: LocalContentColor.current.copy(LocalContentAlpha.current)
            )
        }
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().weight(1f),
            style = AppTypography.toolbarTitle
        )
        // Content runs in the TopAppBar's RowScope, so it can use weight and row alignment.
        content?.invoke(this)
    }
}
