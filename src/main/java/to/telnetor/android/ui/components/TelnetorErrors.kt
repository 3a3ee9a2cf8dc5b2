/*
 * Shows Compose error states and reports them to ErrorAnalytics. ErrorView sorts a Throwable into
 * a server-error or connection-error screen. It wraps the optional retry callback so each click is
 * logged with the matching analytics type before the callback runs. After composition it also logs
 * one page-show event. Both screens share ErrorFullScreenView, which lays out an icon, title,
 * description and optional button, while ContentSmallErrorView is a compact inline variant with
 * its own refresh row.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import ru.pelraro.toolkit.http.ServerException

import to.telnetor.android.analytics.ErrorAnalytics
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.mobile.R

@Composable
fun ErrorView(
    onClick: (() -> Unit)? = null,
    t: Throwable,
) {
    // This mapping must match the one inside LaunchedEffect below, or clicks and page views are
    // logged under different types. For example, a SocketTimeoutException draws
    // ConnectionErrorView and logs both events as connection_lost, while an IllegalStateException
    // draws the server screen but logs common.
    when (t) {
        is ServerException -> ServerErrorView(createOnClickAnalyticsDecorator(onClick, ErrorAnalytics.Type.server_error))
        is ConnectException, is UnknownHostException, is SocketTimeoutException ->
            ConnectionErrorView(createOnClickAnalyticsDecorator(onClick, ErrorAnalytics.Type.connection_lost))

        else -> ServerErrorView(createOnClickAnalyticsDecorator(onClick, ErrorAnalytics.Type.common))
    }
    //Даем возможность скомпозиться
    //И только потом собираем событие показа страницы
    LaunchedEffect(true) {
        // The effect key is the constant true, so this runs once when ErrorView enters
        // composition. If a different t arrives while the view stays composed, the screen changes
        // but no second show event is sent.
        when (t) {
            is ServerException -> {
                ErrorAnalytics.showErrorPage(ErrorAnalytics.Type.server_error)
            }
            is ConnectException, is UnknownHostException, is SocketTimeoutException -> {
                ErrorAnalytics.showErrorPage(ErrorAnalytics.Type.connection_lost)
            }
            else -> {
                ErrorAnalytics.showErrorPage(ErrorAnalytics.Type.common)
            }
        }
    }
}

@Composable
fun ConnectionErrorView(onClick: (() -> Unit)? = null) {
    ErrorFullScreenView(
        iconId = R.drawable.ic_connection,
        titleId = R.string.error_connection_title,
        description = stringResource(R.string.error_connection_description),
        onClick = onClick,
    )
}

@Composable
fun ServerErrorView(onClick: (() -> Unit)? = null) {
    ErrorFullScreenView(
        iconId = R.drawable.ic_attention,
        titleId = R.string.error_server_error_title,
        description = stringResource(R.string.error_server_error_description),
        onClick = onClick,
    )
}

/**
 * The button appears only when onClick is non-null, and buttonId defaults to the retry label.
 * buttonBottom picks one of two mutually exclusive placements, so at most one button is ever
 * drawn.
 */
@Composable
fun ErrorFullScreenView(
    iconId: Int,
    titleId: Int,
    description: String,
    buttonId: Int = R.string.error_retry,
    buttonBottom: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(titleId),
                style = AppTypography.errorTitle,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = description,
                style = AppTypography.errorDescription,
                textAlign = TextAlign.Center,
            )
            // The !buttonBottom check keeps this inline button from being drawn as well as the
            // pinned one below.
            if (onClick != null && !buttonBottom) {
                Spacer(Modifier.height(20.dp))
                TextButton(
                    text = stringResource(buttonId),
                    onClick = onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
            }
        }
        // The button is pinned to the bottom of the screen instead of following the text
        if (onClick != null && buttonBottom) {
            TextButton(
                text = stringResource(buttonId),
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * onClick is required here, so the refresh row is always clickable. Unlike ErrorView, this variant
 * logs nothing to ErrorAnalytics.
 */
@Composable
fun ContentSmallErrorView(
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
    onClick: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(contentPadding),
    ) {
        Text(
            text = stringResource(R.string.error_content_load),
            style = AppTypography.smallErrorText
        )
        Spacer(height = 6.dp)
        // Modifier order matters here. Clipping before clickable confines the press indication to
        // actionShape, and padding after clickable puts the 6dp inset inside the touch area.
        Row(
            Modifier
                .clip(ShapeTokens.actionShape)
                .clickable { onClick() }
                .padding(horizontal = 6.dp, vertical = 6.dp),
        ) {
            // Color.Unspecified draws the drawable in its own colors instead of tinting it with
            // the current content color.
            Icon(
                painter = painterResource(R.drawable.ic_reset),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            Spacer(width = 8.dp)
            Text(
                text = stringResource(R.string.error_refresh),
                style = AppTypography.smallErrorAction,
            )
        }
    }
}

// Logs the click before running the callback; no callback gives no button
fun createOnClickAnalyticsDecorator(
    onClick: (() -> Unit)?,
    type: ErrorAnalytics.Type,
) = onClick?.let {
    {
        // The click is recorded before the wrapped callback runs, so it is logged even if the
        // callback throws. When onClick is null the whole expression is null, and
        // ErrorFullScreenView then shows no button.
        ErrorAnalytics.click(type)
        onClick.invoke()
    }
}
