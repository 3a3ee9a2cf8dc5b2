/*
 * Draws the subscriptions screen body inside the scaffold padding. A crossfade switches content on
 * the paging refresh load state. Only when there are no items does it add a refreshable area with
 * its indicator. While that empty branch is in composition, analytics is switched off through
 * AnalyticsEvents and switched back on when the branch leaves. The navigation click handler is
 * remembered as long as the navigator stays the same.
 */
package app.compose2

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.analytics.AnalyticsEvents
import app.navigation.Navigator
import app.ui.actions.NavigationAction
import app.ui.modifiers.refreshable
import app.ui.refresh.RefreshIndicator
import app.ui.refresh.RefreshState
import paging.DataSourceWrapper
import to.telnetor.android.ui.subscriptions.viewmodels.SubscriptionsScreenViewModel

class SubscriptionsScreenContent(
    private val content: DataSourceWrapper,
    private val hasItems: Boolean,
    private val refreshState: RefreshState,
    private val navigator: Navigator,
    private val viewModel: SubscriptionsScreenViewModel,
    private val isRefreshing: Boolean
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            Crossfade(targetState = content.source.loadState.refresh, label = "SubscriptionsSwitchContent") { refresh ->
                SubscriptionsSwitchContent(refresh, hasItems, content, navigator)
            }
            if (hasItems) {
                // Returning here skips the empty branch entirely, so with items only the crossfade
                // is drawn and analytics stays as it was.
                return
            }
            // Analytics is switched off only while there are no items.
            DisposableEffect(Unit) {
                AnalyticsEvents.setEnabled(false)
                // Keyed on Unit, the effect is not restarted by recomposition; disposal restores
                // analytics once the branch leaves composition.
                onDispose { AnalyticsEvents.setEnabled(true) }
            }
            Box(modifier = Modifier.fillMaxSize().refreshable(refreshState)) {
                val onItemClick = remember(navigator) { NavigationAction(navigator, 1) }
                com.bumptech.glide.c_2.b(viewModel, content, onItemClick)
                RefreshIndicator(isRefreshing, refreshState, Modifier.align(Alignment.TopCenter), 0L, 0L)
            }
        }
    }
}
