package app.chat.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The chat's access (subscription) offer: a title, an optional subtitle and an optional button
 * text, each a string resource. Subclasses may hide the button (no monetization) or format the
 * subtitle.
 */
abstract class SubscriptionState(
    val titleRes: Int,
    val subtitleRes: Int? = null,
    val buttonRes: Int? = null,
) {
    @Composable
    open fun subtitleText(): String? = subtitleRes?.let { stringResource(it) }

    @Composable
    open fun buttonText(): String? = buttonRes?.let { stringResource(it) }
}
