/*
 * Subscription state for a level, passing three string resources to SubscriptionState and
 * overriding the button and subtitle texts.
 */
package app.chat.event

import androidx.compose.runtime.Composable
import app.cache.entities.Level
import androidx.compose.ui.res.stringResource
import to.telnetor.android.R

data class LevelSubscription(val level: Level, val isSupportedMonetization: Boolean) :
    SubscriptionState(R.string.chat__chat_cost_template, R.string.chat__price_month, R.string.chat__logos_sub_button_title) {
    // Without monetization support there is no button text
    @Composable
    override fun buttonText(): String? {
        if (!isSupportedMonetization) return null
        return super.buttonText()
    }
    @Composable
    override fun subtitleText(): String? {
        // A null subtitleRes gives no subtitle; otherwise the resource is formatted with the
        // level's name as its argument.
        val resId = subtitleRes as Int? ?: return null
        return stringResource(resId, level.name)
    }
}
